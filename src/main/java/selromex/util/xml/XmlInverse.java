/*
 * Turns a tree of XML model objects back into XML, either written to a file or returned as a
 * string. Both entry points derive the root element name from the object's class and put it in the
 * object's recorded namespace or a fixed default. They then hand the tree to ParseUtil.setObject
 * to fill it before serializing. Any failure in filling or writing is wrapped in SystemException.
 */
package selromex.util.xml;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.base.tablexml.model.BaseXmlModel;
import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.base.tablexml.model.Models;
import selromex.frames.base.tablexml.model.Project;
import selromex.frames.exception.baseExp.SystemException;

/**
 * 类说明：把XML JAVA Object反转成xml字符串
 */
public class XmlInverse {

	/**
	 * 把XJO转换成XML文件
	 * @param BaseXmlModel rootObj 跟对象（本类所在包中的各种对象）
	 * @param File file 目标XML文件，类型
	 * @throws SystemException 由ParseUtil.setObject产生异常
	 */
	@SuppressWarnings("unchecked")
	public static void inverseXJO(BaseXmlModel rootObj,File file) throws SystemException {
		// The root name is the simple class name with its first letter lowered, e.g. ListApp
		// becomes listApp, which matches the element name XmlParse searches for.
		String simpleName = rootObj.getClass().getSimpleName();
		String rootName = simpleName.substring(0, 1).toLowerCase()
				+ simpleName.substring(1);
		Document doc = DocumentHelper.createDocument();
		String xmlns = rootObj.get_xmlns();
		// Objects parsed without a namespace, or built in code, get the fixed default namespace
		// URI.
		if (xmlns == null || xmlns.equals("")) {
			xmlns = "http://www.vendor.example/SelroMex/1.6";
		}
		Element root = doc.addElement(rootName, xmlns);
		try {
			// setObject must fill the tree before writeXML serializes it; either step failing is
			// rewrapped.
			ParseUtil.setObject(root, rootObj);
			ParseUtil.writeXML(doc,file);
		} catch (Exception e) {
			throw new SystemException(e, "从XJO得到一个XML文件时出错");
		}
	}

	/**
	 * 把一个XJO对象转换成一个XML字符串
	 * @param BaseXmlModel rootObj 跟对象（本类所在包中的各种对象）
	 * @return String 返回XML格式的文本字符串。
	 * @throws SystemException 由ParseUtil.setObject产生异常
	 */
	
	@SuppressWarnings("unchecked")
	public static String inverseXJO2Str(BaseXmlModel rootObj)
			throws SystemException {
		String simpleName = rootObj.getClass().getSimpleName();
		String rootName = simpleName.substring(0, 1).toLowerCase()
				+ simpleName.substring(1);
		Document doc = DocumentHelper.createDocument();
		String xmlns = rootObj.get_xmlns();
		if (xmlns == null || xmlns.equals("")) {
			xmlns = "http://www.vendor.example/SelroMex/1.6";
		}
		Element root = doc.addElement(rootName, xmlns);
		// Stays empty only if the catch throws, so a returned value is always the serialized text.
		String result = "";
		try {
			ParseUtil.setObject(root, rootObj);
			result = ParseUtil.writeXML2Str(doc);
		} catch (Exception e) {
			throw new SystemException(e, "从XJO得到一个XML的文本字符串时出错");
		}
		return result;
	}

	public static void main(String[] args) {

		// Builds a ListApp holding one empty AdvancedSelect and prints its XML; the Project and
		// Models built before it are not serialized.
		Project proj = new Project();
		Models models = new Models();
		proj.getModels().add(models);
		ListApp listApp = new ListApp();
		listApp.setAdvancedSelect(new ArrayList<AdvancedSelect>());
		listApp.getAdvancedSelect().add(new AdvancedSelect());
		String str = inverseXJO2Str(listApp);
		System.out.println(str);
		List<Field> fieldList = new ArrayList<Field>();
		Class tempClass = listApp.getClass();
		// Gathers the declared fields of ListApp and each superclass up to, but not including,
		// Object.
		while (tempClass != null && tempClass != Object.class) {// 当父类为Object时停止循环
			fieldList.addAll(Arrays.asList(tempClass.getDeclaredFields()));
			tempClass = tempClass.getSuperclass(); // 得到父类,然后赋给自己
		}
		String mName = null;
		for (Field field : fieldList) {
		}
	}
}
