/*
 * Builds resource URLs relative to the classpath root, so "../" segments can point outside it.
 */
package selromex.util.func;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类路径相关的资源定位
 */
public class ClassLoaderUtil {

	/**
	 * 取相对于classpath根目录(如WEB-INF/classes/)的资源，可用../指向classpath以外的目录
	 *
	 * @param relativePath 相对路径，如 "../../" 为web应用根目录
	 */
	public static URL getExtendResource(String relativePath) throws MalformedURLException {
		URL classPathRoot = ClassLoaderUtil.class.getClassLoader().getResource("");
		// URL resolution applies relative-reference rules, so from WEB-INF/classes/ the path
		// "../../" reaches the web application root.
		return new URL(classPathRoot, relativePath);
	}
}
