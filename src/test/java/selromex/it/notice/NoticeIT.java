/*
 * Opens detail pages the way the list does: it fetches the list JSON, finds the row by its
 * _table_pk, follows the URL in one of that row's link columns, and unescapes HTML entities in the
 * page.
 */
package selromex.it.notice;

import static org.junit.Assert.*;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Test;

import selromex.it.Http;

/**
 * 从列表行的链接查看通知（种子 N_IT_1）、查看一条数据库日志（种子 1000）。
 */
public class NoticeIT {

	/** 取列表数据里 pk 那一行的链接 key，打开它 */
	private static String openFromList(String list, String pk, String key) throws Exception {
		Http http = new Http();
		http.login("admin", "admin");
		// The capture runs from { up to the first }, so a row is expected to contain no nested
		// braces.
		String row = Http.find("(\\{[^}]*\"_table_pk\":\"" + pk + "\"[^}]*)", http.get(list + "?start=0&limit=1000").body());
		// Http.find also turns \/ back into /, so the extracted URL can be requested directly.
		return StringEscapeUtils.unescapeHtml(http.get("/" + Http.find("\"" + key + "\":\"([^\"]+)\"", row)).body());
	}

	@Test
	public void lookNoticeMarksReadAndKeepsCreateTime() throws Exception {
		String page = openFromList("/QLListData_sys_notice.list.qact", "id=N_IT_1", "title-0url");
		assertTrue(page, page.contains("系统维护通知") && page.contains("本周六系统停机维护。"));
		// The creation time must still be the seeded value after viewing.
		assertTrue(page, page.contains("<tr><th>创建时间</th><td>2020-01-02 03:04:05</td></tr>"));
		assertTrue(page, page.contains("<tr><th>查看人</th><td>admin</td></tr>"));
	}

	@Test
	public void showLogDetail() throws Exception {
		String page = openFromList("/QLListData_sys_log.list.qact", "id=1000", "id-0url");
		assertTrue(page, page.contains("用户[admin]登录系统。IP地址为：127.0.0.1") && page.contains("<td>admin</td>"));
	}
}
