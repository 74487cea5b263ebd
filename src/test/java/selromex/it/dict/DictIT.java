/*
 * Each test logs in as admin in a fresh session before it runs. The tests check the code display
 * page and the save-then-open cycle of a field dictionary entry under table it_dict.
 */
package selromex.it.dict;

import static org.junit.Assert.*;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;

import selromex.it.Http;

/**
 * 字典：代码显示页（Code 标签、TextUtil 写的标题）、字段字典的保存与从列表打开。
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
		// code=2 must show 女 from the SEX dictionary, together with the heading written for it.
		String body = http.get("/dict/code.qact?code=2").body();
		assertTrue(body, body.contains("<span id=\"name\">女</span>"));
		assertTrue(body, body.contains("字典 SEX：性别"));
	}

	@Test
	public void textUtilWritesHeading() throws Exception {
		String body = http.get("/dict/code.qact").body();
		assertTrue(body, body.contains("<h3>代码显示</h3>"));
	}

	@Test
	public void fldlistSaveThenOpen() throws Exception {
		// A field name built from the clock: f plus up to five digits, for example f12345.
		String flden = "f" + System.currentTimeMillis() % 100000;
		// 新增（空的序号），再按主键更新序号
		assertEquals("{\"success\":{}}", http.post("/dict/fldlist_save.qact", "fldlist.taben", "it_dict",
				"fldlist.flden", flden, "fldlist.tpln", "INT", "fldlist.num", "").body());
		// The second save sends only the key fields and num, updating num to 7 while tpln stays
		// INT, as checked below.
		assertEquals("{\"success\":{}}", http.post("/dict/fldlist_save.qact", "fldlist.taben", "it_dict",
				"fldlist.flden", flden, "fldlist.num", "7").body());
		// 字段字典列表的行链接打开编辑页
		String link = "dict/fldlist_openview.qact?_table_pk=flden=" + flden + "[,]taben=it_dict";
		// limit=1000 keeps the new row on the first page, and queryParams is URL-encoded because
		// it contains % and =.
		String list = http.get("/QLListData_fldlist.list.qact?limit=1000&queryParams=" + URLEncoder.encode("taben-%231=it_dict", "UTF-8")).body();
		// The list is JSON in which / is written as \/, so the expected link is escaped the same
		// way.
		assertTrue(list, list.contains(link.replace("/", "\\/")));
		String body = http.get("/" + link).body();
		assertTrue(body, body.contains("name=\"fldlist.tpln\" value=\"INT\""));
		assertTrue(body, body.contains("name=\"fldlist.num\" value=\"7\""));
	}
}
