/*
 * Integration tests for the generic table pages, whose URLs have the form
 * QL<purpose>_<table>.<viewId>.qact. Each test starts a new admin session through the @Before
 * method. The helpers build the quick and advanced query parameters the pages send, and text()
 * turns numeric character references back into characters so Chinese labels can be matched. Most
 * tests delete the rows they are about to create, which lets a rerun start clean. The test that
 * edits fldlist.xml posts the original text back in a finally block.
 */
package selromex.it.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Before;
import org.junit.Test;

import selromex.it.Http;

/**
 * 通用表格页面（QL<用途>_<表名>.<viewId>.qact）：列表页与列表数据、新增、修改、删除、全部删除、导出、导入、打印
 */
public class TableIT {
	/**
	 * Replaced before every test, so no cookies or login state carry from one test to the next.
	 */
	private Http http;

	@Before
	public void login() throws Exception {
		http = new Http();
		http.login("admin", "admin");
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** 页面上的快速查询参数：queryParams = urlencode("名-#1=值") */
	private static String quick(String name, String value) throws Exception {
		// Encodes twice: quick("userid", "admin") encodes userid-#1 to userid-%231, then encodes
		// the whole pair, giving queryParams=userid-%25231%3Dadmin.
		return "queryParams=" + enc(enc(name + "-#1") + "=" + enc(value));
	}

	/** 高级查询参数：advParams = urlencode("k=" + urlencode("字段[,]比较符[,]值")) */
	private static String adv(String field, String op, String value) throws Exception {
		// The field, operator and value are joined with the [,] separator and encoded, then k=
		// plus that text is encoded again. The like and > operators used below travel the same
		// way.
		return "advParams=" + enc("k=" + enc(field + "[,]" + op + "[,]" + value));
	}

	/** 页面里的 &#NNNNN; 还原为字符 */
	private static String text(Http.Response r) {
		Matcher m = Pattern.compile("&#(\\d+);").matcher(r.body());
		StringBuffer sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, String.valueOf((char) Integer.parseInt(m.group(1))));
		return m.appendTail(sb).toString();
	}

	private String users(String query) throws Exception {
		// Always asks for the first page of at most ten rows, which is enough for the small result
		// sets checked here.
		return http.get("/QLListData_au_userinfo.list.qact?start=0&limit=10&" + query).body();
	}

	private Http.Response addUser(String id, String name) throws Exception {
		// Sends an empty organisation and the account enabled, with a fixed password.
		return http.post("/QLCreate_au_userinfo.add.qact", "userid", id, "username", name, "password", "p", "orgid", "", "enabled", "true");
	}

	private void delete(String table, String... pks) throws Exception {
		for (String pk : pks)
			http.post("/QLDelete_" + table + ".qact", "_table_pk", pk);
	}

	@Test
	public void listPageAndListData() throws Exception {
		String page = text(http.get("/QLListView_au_userinfo.list.qact"));
		assertTrue(page.contains("<h3>用户管理</h3>"));
		assertTrue(page.contains("data-url=\"QLListData_au_userinfo.list.qact\""));
		assertTrue(page.contains("<a href=\"QLAddView_au_userinfo.add.qact\">新增</a>"));
		assertTrue(page.contains("<a href=\"QLDynChartView_au_userinfo.userDynChart.qact\">动态图表</a>"));
		// Sort keys and JSON keys are a field name plus a column position, such as userid-0 and
		// orgid-2. orgid-2 holds the organisation's display name, not its code.
		String data = users(quick("userid", "admin") + "&sort=userid-0&dir=ASC");
		assertTrue(data.contains("\"total\":1,"));
		assertTrue(data.contains("\"orgid-2\":\"北京市\""));
		assertTrue(data.contains("\"userid-0url\":\"QLUpdateView_au_userinfo.edit.qact?_table_pk=userid=admin\""));
	}

	@Test
	public void queryConditionTakesRequestValueAsText() throws Exception {
		// sys_code 的固定条件 ('${dictid}' = '' or dictid = '${dictid}')，dictid 来自请求
		assertTrue(http.get("/QLListData_sys_code.list.qact?dictid=ENABLED").body().contains("\"total\":2,"));
		// A single quote in the request value must give success with zero rows. That shows the
		// value is compared as text and does not break the condition.
		String none = http.get("/QLListData_sys_code.list.qact?dictid=" + enc("it's")).body();
		assertTrue(none, none.contains("\"success\":true") && none.contains("\"total\":0,"));
	}

	@Test
	public void insertAndEmptyRequiredFieldRefused() throws Exception {
		delete("au_userinfo", "userid=it5_ins");
		assertTrue(text(addUser("it5_ins", "插入")).contains("<h3>保存成功</h3>"));
		assertTrue(users(quick("userid", "it5_ins")).contains("\"username-1\":\"插入\""));
		// An empty username must bring back the form with a required-field message and add no row.
		String form = text(http.post("/QLCreate_au_userinfo.add.qact", "userid", "it5_req", "username", "", "password", "p"));
		assertTrue(form.contains("用户名：不能为空."));
		assertTrue(users(quick("userid", "it5_req")).contains("\"total\":0,"));
	}

	@Test
	public void uniqueValueRefusedOnInsert() throws Exception {
		String form = text(addUser("admin", "重复"));
		assertTrue(form.contains("用户ID：该值已经存在,请输入其它值."));
		assertTrue(users(quick("userid", "admin")).contains("\"username-1\":\"管理员\""));
		// 表单里没有带唯一规则的字段：照常校验其余字段
		form = text(http.post("/QLCreate_au_outerapp.add.qact", "host", ""));
		assertTrue(form, form.contains("应用ID：不能为空.") && form.contains("主机：不能为空."));
	}

	/** 用在线编辑器给字段字典的新增视图加上校验规则再新增（测完写回原文） */
	@Test
	public void validationRulesOfAnEditedView() throws Exception {
		// The original text is read from the classpath copy of fldlist.xml and posted back
		// unchanged after the test.
		String original = new String(Files.readAllBytes(Paths.get(getClass().getResource("/config/tablexml/fldlist.xml").toURI())), "UTF-8");
		String edited = original;
		// The last three entries close the type attribute early to add min and max attributes. For
		// example, int" min="1" max="1 becomes type="int" min="1" max="1".
		String[][] rules = { { "fldnm", "url" }, { "tpln", "id-number" }, { "nullid", "int\" min=\"1\" max=\"1" }, { "pkid", "int\" min=\"0\" max=\"9" }, { "nt", "email" } };
		for (String[] r : rules)
			edited = edited.replaceFirst("(<insertApp[\\s\\S]*?<option id=\"" + r[0] + "\"[^>]*?)/>", "$1><validate type=\"" + r[1] + "\" bgValidate=\"true\"/></option>");
		assertTrue(http.post("/onlinedev/updateSource.qact", "id", "fldlist", "xmlText", edited).body().contains("已保存"));
		try {
			delete("fldlist", "flden=ok[,]taben=it19_val");
			// Each value passes its rule. The empty nt value is also accepted, so the email rule
			// does not reject an empty field.
			String ok = text(http.post("/QLCreate_fldlist.add.qact", "taben", "it19_val", "flden", "ok", "fldnm", "http://www.example.com/app/index.jsp",
					"tpln", "110101199003071234", "nullid", "1", "pkid", "5", "nt", "", "num", "1"));
			assertTrue(ok, ok.contains("<h3>保存成功</h3>"));
			// nullid 2 lies outside 1 to 1 and pkid x is not an integer. Both messages must appear
			// in the same refused form.
			String bad = text(http.post("/QLCreate_fldlist.add.qact", "taben", "it19_val", "flden", "bad", "nullid", "2", "pkid", "x", "num", "1"));
			assertTrue(bad, bad.contains("可空：输入值应该为 1 的整数.") && bad.contains("主键：输入值应该为 0 至 9 的整数."));
		} finally {
			http.post("/onlinedev/updateSource.qact", "id", "fldlist", "xmlText", original);
			// Runs after the original view is restored, so the test row is removed under the
			// normal view.
			delete("fldlist", "flden=ok[,]taben=it19_val");
		}
	}

	@Test
	public void updateViewAndUpdate() throws Exception {
		delete("au_roles", "roleid=IT5_UPD");
		http.post("/QLCreate_au_roles.add.qact", "roleid", "IT5_UPD", "rolename", "旧名", "enabled", "true");
		// The update view must fill the form with the stored name before the update is sent.
		assertTrue(text(http.get("/QLUpdateView_au_roles.edit.qact?_table_pk=roleid=IT5_UPD")).contains("name=\"rolename\" value=\"旧名\""));
		assertTrue(text(http.post("/QLUpdate_au_roles.edit.qact", "_table_pk", "roleid=IT5_UPD", "rolename", "新名", "enabled", "false"))
				.contains("<h3>保存成功</h3>"));
		String data = http.get("/QLListData_au_roles.list.qact?" + adv("roleid", "=", "IT5_UPD")).body();
		// The disabled flag sent as false is shown as its display label in the list data.
		assertTrue(data.contains("\"rolename-1\":\"新名\",") && data.contains("\"enabled-2\":\"停用\""));
	}

	@Test
	public void deleteSelectedRows() throws Exception {
		// The second key's value itself contains an equals sign.
		for (String id : new String[] { "IT5_D1", "IT5_D=2" })
			http.post("/QLCreate_au_outerapp.add.qact", "appid", id, "host", "http://localhost");
		// 没有主键值的删除请求不删任何行
		http.post("/QLDelete_au_outerapp.qact", "_table_pk", "");
		// IT5_D1 still being listed shows the empty key deleted nothing.
		assertTrue(http.get("/QLListData_au_outerapp.list.qact?start=0&limit=20").body().contains("IT5_D1"));
		// Both keys go in one request as repeated _table_pk parameters. The answer is compared as
		// an exact JSON string.
		String r = http.post("/QLDelete_au_outerapp.qact", "_table_pk", "appid=IT5_D1", "_table_pk", "appid=IT5_D=2").body();
		assertEquals("{\"error\":null,\"success\":true}", r);
		// Neither row remains, so appid=IT5_D=2 was matched on the value after its first equals
		// sign.
		assertFalse(http.get("/QLListData_au_outerapp.list.qact?start=0&limit=20").body().contains("IT5_D"));
	}

	@Test
	public void treeDeleteRemovesSubtree() throws Exception {
		// Each pair is a node and its parent: the root has two children, and IT5_T1 has one child,
		// IT5_T11.
		String[][] tree = { { "IT5_T", "" }, { "IT5_T1", "IT5_T" }, { "IT5_T11", "IT5_T1" }, { "IT5_T2", "IT5_T" } };
		for (String[] n : tree)
			http.post("/QLCreate_au_resource.add.qact", "resid", n[0], "resname", n[0], "parentid", n[1]);
		// anode names the node to expand, here resid=IT5_T1 encoded, and its child must come back.
		assertTrue(http.get("/QLListData_au_resource.list.qact?anode=resid%3DIT5_T1").body().contains("\"resid-0\":\"IT5_T11\""));
		// 树形列表的删除按钮带 _IsDeleteTree=1&_ViewId=list
		assertTrue(http.get("/QLListView_au_resource.list.qact").body().contains("QLDelete_au_resource.qact?_IsDeleteTree=1&amp;_ViewId=list"));
		// Only the root key is sent. The tree flag must remove all four nodes, which the loop then
		// checks one by one.
		http.post("/QLDelete_au_resource.qact?_IsDeleteTree=1&_ViewId=list", "_table_pk", "resid=IT5_T");
		for (String[] n : tree)
			assertTrue(text(http.get("/QLUpdateView_au_resource.edit.qact?_table_pk=resid=" + n[0])).contains("无法找到指定主键（ID）数据"));
	}

	@Test
	public void advancedQueryWithComparisonOperator() throws Exception {
		for (String id : new String[] { "it5_cmp1", "it5_cmp2" }) {
			delete("au_userinfo", "userid=" + id);
			addUser(id, id);
		}
		// The quick query narrows the rows to it5_cmp*, and userid > it5_cmp1 leaves just
		// it5_cmp2.
		String data = users(quick("userid", "it5_cmp") + "&" + adv("userid", ">", "it5_cmp1"));
		assertTrue(data.contains("\"total\":1,") && data.contains("\"userid-0\":\"it5_cmp2\""));
		// 有key的选项按名称比较：名称大于“局办公室”的只有“市水务局”
		data = users(quick("userid", "user1") + "&" + adv("orgid", ">", "局办公室"));
		assertTrue(data, data.contains("\"total\":1,"));
	}

	@Test
	public void deleteAllDeletesOnlyQueriedRows() throws Exception {
		for (String[] f : new String[][] { { "it5_tab", "a" }, { "it5_tab", "b" }, { "it5_keep", "a" } }) {
			delete("fldlist", "flden=" + f[1] + "[,]taben=" + f[0]);
			http.post("/QLCreate_fldlist.add.qact", "taben", f[0], "flden", f[1], "num", "1");
		}
		// The empty advParams leaves only the quick filter, so the it5_keep row must survive.
		String r = http.post("/QLDeleteAll_fldlist.list.qact?" + quick("taben", "it5_tab") + "&advParams=").body();
		assertEquals("{\"error\":null,\"success\":true}", r);
		// Of the three rows created, only it5_keep matches like it5_ after the delete, hence a
		// total of 1.
		assertTrue(http.get("/QLListData_fldlist.list.qact?" + adv("taben", "like", "it5_")).body().contains("\"total\":1,"));
	}

	@Test
	public void exportReadBackWithJxl() throws Exception {
		Http.Response r = http.get("/QLExpExcel_au_userinfo.list.qact?" + quick("userid", "admin"));
		assertEquals("application/vnd.ms-excel", r.contentType);
		// r.bytes holds the raw response. jxl's getCell takes the column first and then the row,
		// so row 0 is the header.
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(r.bytes)).getSheet(0);
		assertEquals("用户ID", sheet.getCell(0, 0).getContents());
		assertEquals("admin", sheet.getCell(0, 1).getContents());
		assertEquals("北京市", sheet.getCell(2, 1).getContents());
		// Columns 2 and 3 hold display labels, the organisation name and the enabled state, not
		// stored codes.
		assertEquals("启用", sheet.getCell(3, 1).getContents());
	}

	@Test
	public void importSheetMadeInTest() throws Exception {
		delete("au_userinfo", "userid=it5_imp1", "userid=it5_imp2");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook wb = Workbook.createWorkbook(out);
		WritableSheet sheet = wb.createSheet("au_userinfo", 0);
		// 末尾多一个备注列，不导入
		String[][] rows = { { "用户ID", "用户名", "所属组织", "状态", "备注" }, { "it5_imp1", "导入一", "全国", "启用", "新来的" }, { "it5_imp2", "导入二", "", "停用", "" } };
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < 5; j++)
				sheet.addCell(new Label(j, i, rows[i][j]));
		// The workbook must be written and closed before out holds a complete file to upload.
		wb.write();
		wb.close();
		String r = http.upload("/QLImpExcel_au_userinfo.list.qact", "impFile", "users.xls", out.toByteArray()).body();
		assertTrue(r, r.contains("\"success\":true"));
		String data = users(quick("userid", "it5_imp") + "&sort=userid-0&dir=ASC");
		// The imported organisation name is stored as its key 000000000, and the disabled label is
		// stored as false, shown again as its label.
		assertTrue(data.contains("\"orgid-2-key\":\"000000000\"") && data.contains("\"enabled-3\":\"停用\""));
		delete("au_userinfo", "userid=it5_imp1", "userid=it5_imp2");
	}

	@Test
	public void printListsAllRowsWithoutPaging() throws Exception {
		for (String id : new String[] { "it5_prt1", "it5_prt2" }) {
			delete("au_userinfo", "userid=" + id);
			addUser(id, id);
		}
		// Asks for one row per page on purpose, because print must ignore paging.
		String r = http.get("/QLListPrint_au_userinfo.list.qact?start=0&limit=1&sort=userid-0&dir=DESC&" + adv("userid", "like", "it5_prt")).body();
		assertTrue(r, r.contains("\"success\":true"));
		assertTrue(r.indexOf("\"userid-0\":\"it5_prt2\"") < r.indexOf("\"userid-0\":\"it5_prt1\""));
		// Two rows give two _table_pk keys, so splitting yields three pieces. Any other count
		// means paging applied or extra rows matched.
		assertEquals(3, r.split("\"_table_pk\"").length);
		// 以 __名_ 传入的排序参数去掉包裹后生效
		r = http.get("/QLListPrint_au_userinfo.list.qact?__sort_=userid-0&__dir_=DESC&" + adv("userid", "like", "it5_prt")).body();
		assertTrue(r, r.indexOf("\"userid-0\":\"it5_prt2\"") < r.indexOf("\"userid-0\":\"it5_prt1\""));
		// 查询出错时回答失败
		assertTrue(http.get("/QLListPrint_au_userinfo.list.qact?sort=nosuch-0&dir=ASC").body().contains("\"success\":false"));
	}
}
