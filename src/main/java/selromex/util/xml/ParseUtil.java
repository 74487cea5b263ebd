/*
 * Converts between XML table configuration and the model objects in
 * selromex.frames.base.tablexml.model. Documents are read from a file path, the classpath or a
 * string with a reader that has external entities turned off. getObject() then maps each element
 * to a model class by name and fills it recursively, while setObject() walks an object's fields to
 * build elements back. writeXML() and writeXML2Str() print a document as indented UTF-8 XML to a
 * file or a string.
 */
package selromex.util.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.xml.sax.SAXException;

import selromex.frames.base.tablexml.model.BaseXmlModel;
import selromex.frames.base.tablexml.model.TableApp;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.bean.DynamicBeanImpl;
import selromex.util.bean.MyBeanUtils;
import selromex.util.reflection.ReflectUtils;

/**
 * XML工具类
 * 
 * 
 */
public class ParseUtil {

	/**
	 * 创建不解析外部实体的SAXReader
	 * 
	 * @return
	 */
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			// Turning off external general and parameter entities keeps parsing from loading
			// outside resources named in the DOCTYPE.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持这些特性时保持默认设置
		}
		return reader;
	}

	/**
	 * 根据XML配置文件的路径，获取XML文档
	 * 
	 * @param path
	 * @return
	 * @throws SystemException
	 */
	public static Document getDocFromPath(String path) throws SystemException {
		SAXReader reader = createReader();
		Document document = null;

		InputStream inputStream;
		try {
			// The path is resolved on the file system; a missing file, a read error or malformed
			// XML all become a SystemException with the same message.
			inputStream = (new FileSystemResource(path)).getInputStream();
			try {
				document = reader.read(inputStream);
			} finally {
				// Closing in finally releases the stream even when parsing throws.
				inputStream.close();
			}
			return document;
		} catch (DocumentException e) {
			throw new SystemException(e, "读取文件[" + path + "]失败, 可能不存在此文件");
		} catch (FileNotFoundException e) {
			throw new SystemException(e, "读取文件[" + path + "]失败, 可能不存在此文件");
		} catch (IOException e) {
			throw new SystemException(e, "读取文件[" + path + "]失败, 可能不存在此文件");
		}
	}

	/**
	 * 从ClassPath中读取Resource，并转换为Document对象
	 * 
	 * @param resourcePath
	 * @return
	 * @throws SystemException
	 */
	public static Document getDocFromResource(String resourcePath) throws SystemException {
		SAXReader reader = createReader();
		Document document = null;
		InputStream inputStream;
		try {
			// The resource path is resolved against the classpath rather than the file system.
			inputStream = (new ClassPathResource(resourcePath)).getInputStream();
			try {
				document = reader.read(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (DocumentException e) {
			throw new SystemException(e, "读取文件[" + resourcePath + "]失败, 可能不存在此文件");
		} catch (IOException e) {
			throw new SystemException(e, "读取文件[" + resourcePath + "]失败, 可能不存在此文件");
		}
		return document;
	}

	/**
	 * 将XML文档内的内容转换为document对象
	 * 
	 * @param xml
	 * @return
	 * @throws SystemException
	 */
	public static Document getDocFromStr(String xml) throws SystemException {
		SAXReader reader = createReader();
		Document document = null;
		try {
			InputStream iStream = null;
			try {
				// Encodes the string as UTF-8 bytes before the parser reads it.
				iStream = new ByteArrayInputStream(xml.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				throw new SystemException(e, "设置编码错误");
			}
			document = reader.read(iStream);
		} catch (DocumentException e) {
			throw new SystemException(e, "读取XML文件失败");
		}
		return document;
	}

	/**
	 * 通过XML元素获取相应的对象
	 * 
	 * @param element
	 * @return
	 * @throws NoSuchFieldException
	 */
	public static BaseXmlModel getObject(Element element) throws Exception {
		String prefix = "selromex.frames.base.tablexml.model.";
		Class clazz = null;
		// The class name is the element name with its first letter upper-cased, so <actionButton>
		// becomes ...model.ActionButton; an unknown tag is reported as NoSuchFieldException.
		String objClassName = prefix + element.getName().substring(0, 1).toUpperCase() + element.getName().substring(1);
		try {
			clazz = Class.forName(objClassName);
		} catch (ClassNotFoundException ex) {
			throw new NoSuchFieldException("解析XML时出错，错误的标签名称为:" + element.getName() + "\r\n原因：无法找到该标签对应的类[" + objClassName + "]");
		}
		// Needs an accessible no-argument constructor on each model class.
		BaseXmlModel obj = (BaseXmlModel) clazz.newInstance();
		int attrCnt = element.attributeCount();
		// Non-blank text is stored untrimmed as _innerText; whitespace-only text is ignored.
		if (element.getText() != null && StringUtils.isNotEmpty(element.getTextTrim())) {
			MyBeanUtils.setProperty(obj, "_innerText", element.getText());
		}
		for (int i = 0; i < attrCnt; i++) {
			String s = element.attribute(i).getName();
			// Attributes ending in Ref are skipped, matching setObject, which also does not write
			// fields ending in Ref.
			if (s.endsWith("Ref")) {
				continue;
			} else {
				MyBeanUtils.setProperty(obj, s, element.attribute(i).getValue());
			}
		}
		List<Element> elements = element.elements();
		if (elements.size() == 0)
			return obj;
		// 递归实现解析

		Set<String> difEle = new HashSet<String>();
		for (int i = 0; i < elements.size(); i++) {
			Element e = elements.get(i);
			difEle.add(e.getName());
			// Records each child's position among all children as _index before the child is
			// converted, so the child object receives it; ParseListView compares these values to
			// place field groups between properties.
			e.addAttribute("_index", Integer.valueOf(i).toString());
		}
		if (difEle.isEmpty()) {
			return obj;
		}

		/* 根元素声明了命名空间时，用QLight前缀查询子元素 */
		HashMap<String, String> xmlMap = null;
		Element rootElement = element.getDocument().getRootElement();
		// When the root declares a namespace, unprefixed XPath names would not match, so the query
		// uses the prefix SelroMex bound to the root's first declared namespace URI.
		if (rootElement.declaredNamespaces().size() > 0) {
			xmlMap = new HashMap<String, String>();
			Namespace ns = (Namespace) rootElement.declaredNamespaces().get(0);
			
			xmlMap.put("SelroMex", ns.getURI());
		}

		Iterator<String> it = difEle.iterator();
		while (it.hasNext()) {
			String s = it.next();
			StringBuilder sb = new StringBuilder();
			if (xmlMap != null) {
				sb.append("SelroMex:");
			}
			sb.append(s);
			XPath x = element.createXPath(sb.toString());
			if (xmlMap != null) {
				x.setNamespaceURIs(xmlMap);
			}
			// Selects the direct children with this name, in document order.
			List<Element> eleList = x.selectNodes(element);
			List list = new ArrayList();
			for (Element e : eleList) {
				Object o = getObject(e);
				list.add(o);
			}
			// All children sharing a name become one list passed to the setter set<Name>, whose
			// parameter type is taken from the field of the same name, so the model class must
			// declare both.
			String mName = "set" + s.substring(0, 1).toUpperCase() + s.substring(1);
			Field f = ReflectUtils.getDeclaredField(obj, s);
			Class[] ftype = { f.getType() };
			Object[] objArr = { list };
			ReflectUtils.invokeMethod(obj, mName, ftype, objArr);
		}
		return obj;
	}

	/**
	 * 将对象中的内容填充到元素中
	 * 
	 * @param element
	 * @param object
	 * @throws Exception 
	 * @throws NoSuchMethodException 
	 * @throws IllegalAccessException 
	 * @throws InvocationTargetException 
	 */
	public static void setObject(Element element, Object object) throws Exception {
		Class<?> clazz = object.getClass();
		List<Field> fieldList = new ArrayList<Field>();

		// Adding each class's fields at the front puts superclass fields first; DynamicBeanImpl's
		// own fields are left out.
		while (clazz != Object.class) {// 到达Object类时停止，父类的字段排在前面
			if (clazz != DynamicBeanImpl.class) {
				fieldList.addAll(0, Arrays.asList(clazz.getDeclaredFields()));
			}
			clazz = clazz.getSuperclass(); // 得到父类,然后赋给自己
		}
		
		String mName = null;
		for (Field f : fieldList) {
			// Ref fields, serialVersionUID and the _index/_xmlns bookkeeping fields are not
			// written back.
			if (f.getName().endsWith("Ref") || f.getName().endsWith("serialVersionUID")
					|| f.getName().equals("_index") || f.getName().equals("_xmlns"))
				continue;
			String fName = f.getName();
			mName = "get" + fName.substring(0, 1).toUpperCase() + fName.substring(1);
			Method method = null;
			// Interface-typed fields are treated as lists of model objects: each entry becomes a
			// child element named after the field and is filled recursively, and a null list
			// writes nothing.
			if (f.getType().isInterface()) {
				method = object.getClass().getMethod(mName);
				List list = (List) method.invoke(object);
				if (list == null)
					continue;
				for (Object obj : list) {
					Element ele = element.addElement(fName);
					setObject(ele, obj);
				}
			} else {
				// Other fields become attributes, read through get<Name> or else is<Name>. A null
				// value is omitted, and a field with neither getter raises RuntimeException.
				String mName2 = "is" + fName.substring(0, 1).toUpperCase() + fName.substring(1);
				method = ReflectUtils.getDeclaredMethod(object, mName);
				if (method == null) {
					method = ReflectUtils.getDeclaredMethod(object, mName2);
				}
				if (method == null) {
					throw new RuntimeException("在" + object.getClass().getName() + "类里找不到名为" + mName + "/" + mName2 + "的方法");
				}
				Object o = method.invoke(object);
				if (o == null)
					continue;
				element.addAttribute(fName, o.toString());
			}
		}
	}

	/**
	 * 将document写到文件内
	 * 
	 * @param doc
	 * @param file
	 * @throws SystemException
	 */
	public static void writeXML(Document doc, File file) throws SystemException {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		format.setOmitEncoding(false);
		XMLWriter output = null;
		try {
			// The PrintWriter uses an explicit UTF-8 charset so the bytes match the encoding named
			// in the declaration.
			output = new XMLWriter(new PrintWriter(file, "UTF-8"), format);
			output.write(doc);
		} catch (IOException e) {
			throw new SystemException(e, "IO读写文件失败");
		} finally {
			// Closing in finally releases the file even if writing fails.
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				throw new SystemException(e, "IO关闭流失败");
			}
		}

	}

	/**
	 * 将document写到字符串中
	 * 
	 * @param doc
	 * @return
	 * @throws SystemException
	 */
	public static String writeXML2Str(Document doc) throws SystemException {
		StringWriter sWriter = new StringWriter();
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		format.setOmitEncoding(false);
		XMLWriter output = null;
		try {
			// Writes into an in-memory StringWriter; the declaration still names UTF-8 although
			// the result is a Java string.
			output = new XMLWriter(sWriter, format);
			output.write(doc);
			output.close();
		} catch (IOException e) {
			throw new SystemException(e, "IO读写文件失败");
		} finally {
			try {
				output.close();
			} catch (IOException e) {
				throw new SystemException(e, "IO关闭流失败");
			}
		}
		return sWriter.toString();
	}

	/**
	 * 测试方法
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Prints the table name of a newly constructed TableApp.
		TableApp tableApp = new TableApp();
		System.out.println(tableApp.getTable());
	}
}
