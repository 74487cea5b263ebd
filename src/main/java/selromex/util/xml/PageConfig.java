/*
 * Lists the view XML files registered for models in the project configuration, reads and validates
 * their text, and writes edited text back. getPageConfigList resolves each registered path to a
 * file path. writeXml reuses that list to evict cache entries, keyed by registered path, whose
 * file it has just written. Failed file access surfaces as SystemException, while validation
 * returns its error as a string.
 */
package selromex.util.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ClassPathResource;

import selromex.frames.base.tablexml.model.Model;
import selromex.frames.base.tablexml.model.Project;
import selromex.frames.base.tablexml.model.TableApp;
import selromex.frames.exception.baseExp.SystemException;
import selromex.onlinedev.model.ViewVo;
import selromex.util.applicationContext.SpringBeanFactory;

/**
 * 在线开发：读取、校验和保存project.xml中登记的视图XML
 */
public class PageConfig {

	/**
	 * 列出project.xml中各模型的视图XML（每个模型取第一个<viewXml>）
	 * 
	 * @return 视图列表
	 */
	public static List<ViewVo> getPageConfigList() {
		List<ViewVo> list = new ArrayList<ViewVo>();
		Project project = ProjectUtil.getProject();
		// Only the first models group is read; a project with no models group yields an empty
		// list.
		if (project.getModels().size() == 0)
			return list;
		for (Model model : project.getModels().get(0).getModel()) {
			if (model.getViewXml().size() == 0)
				continue;
			String path = model.getViewXml().get(0).getPath();
			// A model whose first viewXml has no path is skipped rather than failing.
			if (path == null || path.equals(""))
				continue;
			ViewVo view = new ViewVo();
			view.setId(model.getId());
			view.setXmlPath(path);
			view.setAbsolutePath(getAbsolutePath(path));
			list.add(view);
		}
		return list;
	}

	/**
	 * 按XmlParse.parseXJO的规则得到视图XML的文件路径：含":"或以文件分隔符开头的是文件路径，其余是classpath资源
	 */
	private static String getAbsolutePath(String path) {
		// "C:/views/a.xml", or "/opt/a.xml" when the separator is "/", is kept as given;
		// "views/a.xml" is looked up on the classpath.
		if (path.contains(":") || StringUtils.equals(StringUtils.substring(path, 0, 1), System.getProperty("file.separator")))
			return path;
		try {
			// getFile needs the resource to sit in the file system; a missing resource, or one
			// inside a jar, raises IOException here.
			return new ClassPathResource(path).getFile().getAbsolutePath();
		} catch (IOException e) {
			throw new SystemException(e, "在classpath中找不到视图XML文件[" + path + "]");
		}
	}

	/**
	 * 读取文件内容（UTF-8）
	 * 
	 * @param absPath 文件的绝对路径
	 * @return 文件内容
	 */
	public static String getXmlText(String absPath) {
		try {
			return FileUtils.readFileToString(new File(absPath), "UTF-8");
		} catch (IOException e) {
			throw new SystemException(e, "读取文件[" + absPath + "]失败");
		}
	}

	/**
	 * 校验视图XML：必须是格式正确、能解析成一个TableApp的XML
	 * 
	 * @param xml 视图XML内容
	 * @return 正确时返回null，否则返回错误信息
	 */
	public static String validateXml(String xml) {
		try {
			// Parse errors are caught below; a result of any other type means the document did not
			// map to a single TableApp.
			Object obj = XmlParse.parseXJO(TableApp.class, ParseUtil.getDocFromStr(xml), null);
			if (obj instanceof TableApp)
				return null;
			return "视图XML中只能有一个<tableApp>元素";
		} catch (Exception e) {
			StringBuilder msg = new StringBuilder();
			// Joins the message of each exception down the cause chain with a full-width colon,
			// using the class name where a message is null, so the innermost parse error is
			// included.
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (msg.length() > 0)
					msg.append("：");
				msg.append(t.getMessage() != null ? t.getMessage() : t.getClass().getName());
			}
			return msg.toString();
		}
	}

	/**
	 * 把内容写入文件（UTF-8）；写的是程序读取的视图XML时，作废其缓存(ParseXJO按project.xml里的path缓存)，程序下次即读新文件
	 * 
	 * @param path 文件路径
	 * @param xml 内容
	 */
	public static void writeXml(String path, String xml) {
		// Made absolute so that File.equals below compares it with the absolute paths from
		// getPageConfigList.
		File file = new File(path).getAbsoluteFile();
		try {
			FileUtils.writeStringToFile(file, xml, "UTF-8");
		} catch (IOException e) {
			throw new SystemException(e, "写入文件[" + path + "]失败");
		}
		// Reached only after a successful write; a failed write throws before any cache entry is
		// removed.
		Cache cache = (Cache) SpringBeanFactory.getBean("tableXMLCache");
		for (ViewVo view : getPageConfigList()) {
			// Several models may register the same file, so every matching entry is evicted.
			if (file.equals(new File(view.getAbsolutePath())))
				cache.remove(view.getXmlPath());
		}
	}
}
