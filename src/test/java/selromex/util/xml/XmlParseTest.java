/*
 * Unit tests for XmlParse.parseXJO, which maps a view XML resource into the TableApp model and its
 * nested view objects, and for PageConfig.validateXml. The file is parsed once in @BeforeClass,
 * and most tests read that shared TableApp. The defaults test changes this shared model in place
 * by calling setToDefault on several of its objects. selectsByViewId parses the file again,
 * picking a single view by its id.
 */
package selromex.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import selromex.frames.base.tablexml.model.ActionButton;
import selromex.frames.base.tablexml.model.ChartApp;
import selromex.frames.base.tablexml.model.Data;
import selromex.frames.base.tablexml.model.DynamicChartApp;
import selromex.frames.base.tablexml.model.Field;
import selromex.frames.base.tablexml.model.InsertApp;
import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.base.tablexml.model.QueryScript;
import selromex.frames.base.tablexml.model.TableApp;
import selromex.frames.base.tablexml.model.TrendLine;
import selromex.frames.base.tablexml.model.UpdateApp;
import selromex.frames.base.tablexml.model.Validate;

/**
 * XmlParse把视图XML转成视图模型
 */
public class XmlParseTest {
	/**
	 * Resource path of the test view XML, used by every parse in this class.
	 */
	private static final String PATH = "tablexml/test_user.xml";
	private static TableApp app;

	@BeforeClass
	public static void parse() {
		app = (TableApp) XmlParse.parseXJO(TableApp.class, PATH);
	}

	@Test
	public void listsAndAttributes() {
		assertEquals("sys_user", app.getTable());
		assertEquals("user_id", app.getPk());
		// The namespace declaration is kept on the model as _xmlns.
		assertEquals("http://www.vendor.example/SelroMex/1.6", app.get_xmlns());

		ListApp list = app.getListApp().get(0);
		assertEquals("userList", list.getId());
		assertTrue(list.isPage());
		assertEquals(20, list.getPageSize());
		assertEquals("user_id desc", list.getOrderBy());
		// The ${flag} placeholder is kept as written; parsing does not fill it in.
		assertEquals("deleted = '${flag}'", list.getQueryCondition().get(0).getWhere());
		assertEquals("constant", list.getQueryCondition().get(0).getParam().get(0).getScope());

		QueryScript qs = list.getQueryScript().get(0);
		assertEquals("java.util.*", qs.getImports().get(0).getValue());
		assertEquals("uid", qs.getParam().get(0).getId());
		// The script text is trimmed before the comparison, so surrounding whitespace in the file
		// does not matter.
		assertEquals("where = \"1=1\";", qs.getScript().get(0).get_innerText().trim());

		// property和fieldGroup按文档顺序记下_index
		Field field = list.getField().get(0);
		// getProperty holds only the two direct property elements, and the fieldGroup between them
		// sits in its own list. _index records the order 0, 1 and 2 across both kinds.
		assertEquals(2, field.getProperty().size());
		assertEquals(0, field.getProperty().get(0).get_index());
		assertEquals(1, field.getFieldGroup().get(0).get_index());
		assertEquals(2, field.getProperty().get(1).get_index());
		Property dept = field.getFieldGroup().get(0).getProperty().get(0);
		assertEquals("sys_dept", dept.getKey().get(0).getLookupDataSource());
		assertEquals("dept_name", dept.getKey().get(0).getOrderBy());
		assertEquals("editUser", field.getProperty().get(1).getLink().get(0).getAction());

		assertEquals("sum", list.getFoots().get(0).getFoot().get(0).getType());
		assertEquals("USER_ADD", list.getActionButton().get(0).getAuthKey());
		assertEquals("table", list.getTabFrame().get(0).getTab().get(0).getParam().get(0).getScope());

		ChartApp chart = app.getChartApp().get(0);
		assertEquals("Dept", chart.getXAxislabel());
		assertEquals("Salary", chart.getYAxislabel());
		assertTrue(chart.isShowValue());
		Data data = chart.getChartData().get(0).getData().get(0);
		assertTrue(data.isIterateRecord());
		assertEquals("dept_id", data.getGroupBy());
		assertEquals("local:dept", data.getLabel().get(0).getKey().get(0).getLookupDataSource());
		assertEquals("salary", data.getValue().get(0).getId());
		assertEquals("avg", chart.getChartData().get(0).getTrendLine().get(0).getLineName());

		DynamicChartApp dyn = app.getDynamicChartApp().get(0);
		// The maximum x label count is an Integer here, so it is compared in boxed form.
		assertEquals(Integer.valueOf(10), dyn.getXLabelMax());
		assertEquals("dept_id", dyn.getXaxis().get(0).getXfield().get(0).getId());
		assertEquals("Salary", dyn.getDataSet().get(0).getDataField().get(0).getMsg());
	}

	@Test
	public void defaults() {
		ListApp list = app.getListApp().get(0);
		// setToDefault fills attributes left unset; here isDynamicTree becomes true and saveState
		// false.
		list.setToDefault();
		assertEquals(Boolean.TRUE, list.getIsDynamicTree());
		assertEquals(Boolean.FALSE, list.getSaveState());

		Property dept = list.getField().get(0).getFieldGroup().get(0).getProperty().get(0);
		// Before setToDefault the type is null; afterwards it is data.
		assertNull(dept.getType());
		dept.setToDefault();
		assertEquals("data", dept.getType());
		assertEquals(Boolean.FALSE, dept.getShowFoot());
		// Defaults are worked out per property: this one ends with showFoot true and sequence 3,
		// while the dept property gets showFoot false.
		Property salary = list.getField().get(0).getProperty().get(1);
		salary.setToDefault();
		assertEquals(Boolean.TRUE, salary.getShowFoot());
		assertEquals(Integer.valueOf(3), salary.getSequence());

		// 没有action属性的按钮得到空串，由ParseListView填默认动作
		ActionButton export = list.getActionButton().get(1);
		assertEquals("", export.getAction());

		InsertApp insert = app.getInsertApp().get(0);
		insert.setToDefault();
		// After setToDefault, the option's sequence is 0 and its condition is equal.
		assertEquals(Integer.valueOf(0), insert.getOption().get(0).getSequence());
		assertEquals("equal", insert.getOption().get(0).getCondition());
		Validate length = insert.getOption().get(0).getValidate().get(0);
		assertEquals("1", length.getMin());
		// The two validate elements end with different bgValidate values, one true and one false.
		assertTrue(length.getBgValidate());
		assertFalse(insert.getOption().get(0).getValidate().get(1).getBgValidate());

		ChartApp chart = app.getChartApp().get(0);
		// ChartApp leaves xLabelMax null until setToDefault sets it to 0, whereas the dynamic
		// chart read 10 from the file.
		assertNull(chart.getXLabelMax());
		chart.setToDefault();
		assertEquals(Integer.valueOf(0), chart.getXLabelMax());

		TrendLine line = chart.getChartData().get(0).getTrendLine().get(0);
		// startValue is held as a String on the model.
		assertEquals("1000", line.getStartValue());
		line.setToDefault();
		assertEquals(Boolean.FALSE, line.getShowOnTop());
	}

	@Test
	public void absentChildListsAreEmpty() {
		ListApp list = app.getListApp().get(0);
		// Child lists missing from the XML come back as empty lists rather than null, so they can
		// be looped over without null checks.
		assertTrue(list.getTreeId().isEmpty());
		assertTrue(list.getJavaScript().isEmpty());
		assertTrue(list.getActionButton().get(0).getParam().isEmpty());
		UpdateApp update = app.getUpdateApp().get(0);
		assertTrue(update.getActionButton().isEmpty());
		assertTrue(update.getAdvancedSelect().isEmpty());
		// A queryCondition without param children still gives an empty param list.
		assertEquals("deleted = '0'", update.getQueryCondition().get(0).getWhere());
		assertTrue(update.getQueryCondition().get(0).getParam().isEmpty());
		assertTrue(app.getInfoApp().get(0).getProperty().get(0).getKey().isEmpty());
		assertTrue(app.getChartApp().get(0).getParam().isEmpty());
		assertTrue(app.getDynamicChartApp().get(0).getQueryCondition().isEmpty());
	}

	@Test
	public void selectsByViewId() {
		// The third argument picks the view element with that id and returns it as the given model
		// type instead of the whole TableApp.
		InsertApp insert = (InsertApp) XmlParse.parseXJO(InsertApp.class, PATH, "userAdd");
		assertEquals("Add user", insert.getTitle());
		assertEquals("saveUser", insert.getActionButton().get(0).getAction());
		ListApp list = (ListApp) XmlParse.parseXJO(ListApp.class, PATH, "userList");
		assertEquals("Users", list.getTitle());
	}

	@Test
	public void validateXml() {
		// validateXml returns null for valid XML and something non-null otherwise. An unclosed
		// listApp is rejected, and so is an unknown tag, so the check goes beyond well-formedness.
		assertNull(PageConfig.validateXml("<tableApp table=\"t\"><listApp id=\"l\"/></tableApp>"));
		assertNotNull(PageConfig.validateXml("<tableApp table=\"t\"><listApp id=\"l\"></tableApp>"));
		assertNotNull(PageConfig.validateXml("<tableApp><noSuchTag/></tableApp>"));
	}
}
