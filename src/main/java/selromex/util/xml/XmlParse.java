/*
 * Turns dom4j documents into model objects built by ParseUtil.getObject, searching for elements
 * named after the class's simple name with its first letter lowered. The file overload loads from
 * the filesystem or the classpath, then defers to the Document overload. That overload builds a
 * namespace-aware XPath with an optional id filter. One match returns a single object, several
 * return a List, and none throws. parseXJOFromStr does the same on a string, matching by local
 * name. Failures are rethrown as SystemException.
 */
package selromex.util.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.XPath;
import org.jaxen.SimpleVariableContext;

import selromex.frames.base.tablexml.model.BaseXmlModel;
import selromex.frames.exception.baseExp.SystemException;

/**
 * 类说明：把XML 转 java object
 */
public class XmlParse {

	/**
	 * 把XML转换成一个XJO
	 * 
	 * @param Class
	 *            clazz Class所在的包下面的各种Class
	 * @param Document
	 *            doc 由org.dom4j得到的XML解析对象
	 * @param String
	 *            viewId 表面的viewId属性值
	 * @return BaseXmlModel (通常返回一个和clazz同名的JAVA对象)
	 * @throws SystemException
	 *             由ParseUtil.getObject产生或由本方法产生
	 */
	public static Object parseXJO(Class clazz, Document doc, String viewId)
			throws SystemException {
		String name = clazz.getName();
		String simpleName = name.substring(name.lastIndexOf(".") + 1);
		// For example, "selromex.x.ViewXml" becomes "ViewXml" and then "viewXml".
		String noteName = simpleName.substring(0, 1).toLowerCase()
				+ simpleName.substring(1);
		HashMap<String, String> xmlMap = null;
		// Unprefixed XPath names match only elements in no namespace, so the root's first declared
		// URI is bound to the prefix SelroMex.
		if (doc.getRootElement().declaredNamespaces().size() > 0) {
			xmlMap = new HashMap<String, String>();
			// 只取根元素声明的第一个命名空间
			Namespace ns = (Namespace) doc.getRootElement()
					.declaredNamespaces().get(0);
			xmlMap.put("SelroMex", ns.getURI());
		}
		BaseXmlModel obj = null;
		try {
			// A namespaced document with a viewId yields "//SelroMex:viewXml[@id=$viewId]".
			StringBuilder sb = new StringBuilder("//");
			if (xmlMap!=null) {
				sb.append("SelroMex:");
			}
			sb.append(noteName);
			if (viewId!=null) {
				sb.append("[@id=$viewId]");
			}
			String xpath=sb.toString();
			XPath x = doc.createXPath(xpath);
			if (xmlMap!=null) {
				x.setNamespaceURIs(xmlMap);
			}
			if (viewId!=null) {
				// viewId作为变量传入，不拼接到XPath中
				SimpleVariableContext variables = new SimpleVariableContext();
				// Binding the id as a variable means quotes inside viewId cannot change the
				// expression.
				variables.setVariableValue("viewId", viewId);
				x.setVariableContext(variables);
			}
			List<Element> elements = x.selectNodes(doc);
			if (elements.size() == 0) {
				throw new SystemException("找不到对应元素:"+xpath);
			} else if (elements.size() == 1) {
				Element element = elements.get(0);
				obj = ParseUtil.getObject(element);
				// Only the single-match branch records the namespace URI on the result.
				if (xmlMap!=null) {
					obj.set_xmlns(xmlMap.get("SelroMex"));
				}
				return obj;
			} else {
				List<Object> ls = new ArrayList<Object>();
				for (Element e : elements) {
					ls.add(ParseUtil.getObject(e));
				}
				return ls;
			}
		} catch (Exception e) {
			// This also wraps the not-found SystemException thrown above, so callers see it nested
			// under this message.
			throw new SystemException(e, "解析XML得到一个XJO时出错");
		}
	}

	/**
	 * 把XML转换成一个XJO
	 * 
	 * @param Class
	 *            clazz Class所在的包下面的各种Class
	 * @param Stirng
	 *            path 所要解析的XML文件名
	 * @param String
	 *            viewId 表面的viewId属性值
	 * @return BaseXmlModel (通常返回一个和clazz同名的JAVA对象)
	 * @throws SystemException
	 *             由ParseUtil.getDocFromResource或parseXJO(Class clazz, Document doc)等产生异常
	 */
	public static Object parseXJO(Class clazz, String path, String viewId)
			throws SystemException {
		Document doc;
		// A path with a colon (such as "C:\cfg\p.xml") or a leading file separator is read from
		// the filesystem; anything else is loaded as a classpath resource.
		if (path.contains(":")|| StringUtils.equals(StringUtils.substring(path, 0, 1),System.getProperty("file.separator"))) {
			doc =  ParseUtil.getDocFromPath(path);
		} else {
			doc = ParseUtil.getDocFromResource(path);
		}

		Object obj = null;
		try {
			// Loading errors above propagate unwrapped; only parse errors get the file path added
			// to their message.
			obj = parseXJO(clazz, doc,viewId);
		} catch (Exception e) {
			throw new SystemException(e, "解析XML得到一个XJO时出错，XML文件为："+path);
		}
		return obj;

	}

	/**
	 * 
	 * @param Class clazz Class所在的包下面的各种Class
	 * @param Stirng path 所要解析的XML文件名
	 * @return BaseXmlModel (通常返回一个和clazz同名的JAVA对象)
	 * @throws SystemException 由parseXJO(Class clazz, String path, String viewId)产生异常
	 */
	public static Object parseXJO(Class clazz, String path) throws SystemException {
		// A null viewId means no id filter, so every element with the derived name matches.
		return parseXJO( clazz, path, null);

	}

	/**
	 * 把指定的XML格式字符串转换得到一个对象
	 * 
	 * @param Class clazz Class所在的包下面的各种Class
	 * @param String xml 要转换的XML格式字符串
	 * @return Object (通常返回一个和clazz同名的JAVA对象)
	 * @throws SystemException 由ParseUtil.getDocFromStr和ParseUtil.getObject产生异常
	 */
	public static Object parseXJOFromStr(Class clazz, String xml)
			throws SystemException {
		String name = clazz.getName();
		String simpleName = name.substring(name.lastIndexOf(".") + 1);
		String noteName = simpleName.substring(0, 1).toLowerCase()
				+ simpleName.substring(1);
		Document doc = ParseUtil.getDocFromStr(xml);
		BaseXmlModel obj = null;
		try {
			// 按本地名查找，根元素带命名空间（如inverseXJO2Str的结果）时也能找到
			List<Element> elements = doc.selectNodes("//*[local-name()='" + noteName + "']");
			if (elements.size() == 0) {
				throw new SystemException("找不到元素：" + noteName);
			} else if (elements.size() == 1) {
				Element element = elements.get(0);
				obj = ParseUtil.getObject(element);
				return obj;
			} else {
				List<Object> ls = new ArrayList<Object>();
				for (Element e : elements) {
					ls.add(ParseUtil.getObject(e));
				}
				return ls;
			}
		} catch (Exception e) {
			throw new SystemException(e, "把指定的XML格式字符串转换得到一个对象时出错");
		}

	}

}
