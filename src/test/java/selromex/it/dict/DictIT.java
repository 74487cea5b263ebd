/*
 * Integration tests for the dictionary pages: showing the name of a code, rendering a message
 * text, translating a local dictionary in list data, and saving a field dictionary row and then
 * opening it again. The @Before method creates a fresh admin session before each test.
 */
package selromex.it.dict;

import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import selromex.it.Http;

/**
 * 字典：代码显示页（Code 标签、message 标签）、列表数据中的 local: 字典翻译、字段字典的打开与保存。
 */
public class DictIT {

	private Http http;

	@Before
	public void login() throws Exception {
		http = new Http();
		http.login("admin", "admin");
	}

	@Test
	public void codeTagShowsNameOfCode() throws Exception {
		String body = http.get("/dict/code.qact?code=2").body();
		assertTrue(body, body.contains("<span id=\"name\">女</span>"));
		assertTrue(body, body.contains("字典 SEX：性别"));
	}

	@Test
	public void messageTagRendersBundleText() throws Exception {
		String body = http.get("/dict/code.qact").body();
		assertTrue(body, body.contains("<title>代码显示</title>"));
	}

	@Test
	public void listDataTranslatesLocalDictionary() throws Exception {
		String body = http.get("/QLListData_au_userinfo.list.qact").body();
		// Finds the JSON object of the admin row. [^{}]* keeps the match inside one flat row
		// object, so the translated value checked next belongs to that row.
		Matcher m = Pattern.compile("\\{[^{}]*\"userid-0\":\"admin\"[^{}]*\\}").matcher(body);
		assertTrue(body, m.find());
		assertTrue(m.group(), m.group().contains(":\"启用\""));
	}

	@Test
	public void fldlistSaveThenOpen() throws Exception {
		// Taking the clock modulo 100000 gives a field name that is new on most runs, so the first
		// save inserts rather than hitting an existing key; for example, millis ending in 12345
		// give f12345.
		String flden = "f" + System.currentTimeMillis() % 100000;
		// 新增（空的序号），再按主键更新序号
		assertEquals("{\"success\":{}}", http.post("/dict/fldlist_save.qact", "fldlist.taben", "it_dict",
				"fldlist.flden", flden, "fldlist.tpln", "INT", "fldlist.num", "").body());
		// The second save sends the same taben and flden key, so it updates num on the row just
		// inserted. tpln is not sent, yet the open view must still show INT.
		assertEquals("{\"success\":{}}", http.post("/dict/fldlist_save.qact", "fldlist.taben", "it_dict",
				"fldlist.flden", flden, "fldlist.num", "7").body());
		// The compound key is written as flden=...[,]taben=it_dict, with %3D standing for = and
		// %5B%2C%5D for the [,] separator.
		String body = http.get("/dict/fldlist_openview.qact?_table_pk=flden%3D" + flden + "%5B%2C%5Dtaben%3Dit_dict").body();
		assertTrue(body, body.contains("name=\"fldlist.tpln\" value=\"INT\""));
		assertTrue(body, body.contains("name=\"fldlist.num\" value=\"7\""));
	}
}
