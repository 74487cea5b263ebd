/*
 * Keeps the system path and URL encoding as shared static settings, each given a default on first
 * read unless a setter ran first.
 */
package selromex.frames.base.constant;

import java.net.MalformedURLException;

import selromex.util.func.ClassLoaderUtil;

/**
 * ProjectConstant 工程级相关参数
 * 
 */
public class ProjectConstant implements Constant{
	/**
	 *  系统绝对路径
	 */
	private static String realPath;
	/**
	 * URL编码格式
	 */
	private static String URLEncoding;
	
	/**
	 * 读取系统绝对路径
	 * @return 系统绝对路径
	 */
	public static String getPath(){
		if(realPath==null)
			try {
				// On MalformedURLException the path stays null, so the next call tries to resolve
				// it again.
				realPath=ClassLoaderUtil.getExtendResource("../../").getPath();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		return realPath;
	}
	//设置系统绝对路径
	public static void setPath(String p){
		realPath = p;
	}
	public static void setURLEncoding(String s){
		URLEncoding=s;
	}
	public static String getURLEncoding(){
		if(URLEncoding==null){
			// The default applies only while no encoding is set; setting null brings it back.
			URLEncoding="ISO-8859-1";
		}
		return URLEncoding;
	}
	
}
