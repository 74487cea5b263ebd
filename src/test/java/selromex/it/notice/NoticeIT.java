/*
 * Integration tests that open a seeded notice and a seeded database log entry as admin and check
 * the text of the detail page. Each page is fetched through a new logged-in session and
 * HTML-unescaped first, so plain text and markup can be compared literally.
 */
package selromex.it.notice;

import static org.junit.Assert.*;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Test;

import selromex.it.Http;

/**
 * 查看通知（种子 N_IT_1）、查看一条数据库日志（种子 1000）。
 */
public class NoticeIT {

	private static String page(String path) throws Exception {
		Http http = new Http();
		http.login("admin", "admin");
		// Unescaping turns character entities back into characters, so the Chinese text in the
		// assertions matches.
		return StringEscapeUtils.unescapeHtml(http.get(path).body());
	}

	@Test
	public void lookNoticeMarksReadAndKeepsCreateTime() throws Exception {
		String page = page("/notice/looknotice.qact?id=N_IT_1");
		assertTrue(page, page.contains("系统维护通知") && page.contains("本周六系统停机维护。"));
		assertTrue(page, page.contains("<tr><th>创建时间</th><td>2020-01-02 03:04:05</td></tr>"));
		// The viewer row shows admin, the user who has just opened the notice.
		assertTrue(page, page.contains("<tr><th>查看人</th><td>admin</td></tr>"));
	}

	@Test
	public void showLogDetail() throws Exception {
		String page = page("/log/showLogDetail.qact?logId=1000");
		assertTrue(page, page.contains("用户[admin]登录系统。IP地址为：127.0.0.1") && page.contains("<td>admin</td>"));
	}
}
