/*
 * Unit tests for XmlParse turning view XML into model objects. The test view file is parsed once
 * into a shared TableApp in @BeforeClass, and the first test reads root attributes and list view
 * contents from it. The other tests parse single views selected by id, from a resource or from a
 * Document built from a string. They also check that text produced by XmlInverse parses back to
 * the same insert view title.
 */
package selromex.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import selromex.frames.base.tablexml.model.InsertApp;
import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.base.tablexml.model.TableApp;

/**
 * XmlParse把视图XML转成视图模型
 */
public class XmlParseTest {
	private static final String PATH = "tablexml/test_user.xml";
	private static TableApp app;

	@BeforeClass
	public static void parse() {
		// Runs once for the whole class, so every test that uses app reads the same parsed object.
		app = (TableApp) XmlParse.parseXJO(TableApp.class, PATH);
	}

	@Test
	public void listsAndAttributes() {
		assertEquals("http://www.vendor.example/SelroMex/1.6", app.get_xmlns());
		assertEquals("sys_user", app.getTable());
		ListApp list = app.getListApp().get(0);
		assertEquals("userList", list.getId());
		assertEquals("where = \"1=1\";", list.getQueryScript().get(0).getScript().get(0).get_innerText().trim());
		// property和fieldGroup按文档顺序记下_index
		assertEquals(2, list.getField().get(0).getProperty().get(1).get_index());
	}

	@Test
	public void selectsByViewId() {
		InsertApp insert = (InsertApp) XmlParse.parseXJO(InsertApp.class, PATH, "userAdd");
		assertEquals("Add user", insert.getTitle());
		assertEquals("saveUser", insert.getActionButton().get(0).getAction());
		// option上未声明的属性也是它的键
		assertTrue(insert.getOption().get(0).containsKey("hint"));
		ListApp list = (ListApp) XmlParse.parseXJO(ListApp.class, PATH, "userList");
		assertEquals("Users", list.getTitle());
		// 无命名空间的文档里，视图在根元素之下
		list = (ListApp) XmlParse.parseXJO(ListApp.class, ParseUtil.getDocFromStr("<tableApp><listApp id=\"l\" title=\"L\"/></tableApp>"), "l");
		assertEquals("L", list.getTitle());
	}

	@Test
	public void parsesStringFromInverse() {
		// Serialises the parsed model back to XML text, and parsing that text must still give the
		// insert view's title.
		String xml = XmlInverse.inverseXJO2Str(app);
		assertEquals("Add user", ((InsertApp) XmlParse.parseXJOFromStr(InsertApp.class, xml)).getTitle());
	}
}
