/*
 * One test walks a file whose name contains -, + and = through upload, listing, download and
 * delete. It checks both the list JSON and the stored file under WebRoot/upload.
 */
package selromex.it.notice;

import static org.junit.Assert.*;
import static selromex.it.Http.find;

import java.io.File;
import java.net.URLEncoder;

import org.junit.Test;

import selromex.it.Http;

/**
 * 从上传文件列表页上传、列出（表尾合计大小）、按行链接下载与删除；文件名含 - + = 时删除也要删掉文件本身。
 */
public class UploadIT {

	@Test
	public void uploadListDownloadRemove() throws Exception {
		Http http = new Http();
		http.login("admin", "admin");
		// Takes the upload form's action, including the generated fileGroup value.
		String form = find("action=\"(upload/upload\\.qact\\?fileGroup=\\w+)\"", http.get("/QLListView_sys_upload.list.qact").body());
		String name = "my-file+x=" + System.currentTimeMillis();
		assertEquals("{success:true}", http.upload("/" + form, "file", name + ".txt", "hello".getBytes("UTF-8")).body());

		// The filter is URL-encoded once as name=value, then encoded again as the queryParams
		// value.
		String query = URLEncoder.encode("filename-#1", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");
		String list = http.get("/QLListData_sys_upload.list.qact?queryParams=" + URLEncoder.encode(query, "UTF-8")).body();
		// Exactly one match, and the footer sum row holds 5 in the size column, the length of
		// "hello".
		assertTrue(list, list.contains("\"total\":1,") && list.contains("\"sum\":[\"\",\"\",\"\",\"\",5.0000,\"\"]"));
		// The stored name gets (1) before the extension, inside a folder named after the fileGroup
		// value.
		File stored = new File("WebRoot/upload/" + form.substring(form.indexOf('=') + 1) + "/" + name + "(1).txt");
		assertTrue(stored.isFile());
		assertTrue(http.get("/upload/fileListByGroup.qact?" + form.substring(form.indexOf('?') + 1)).body().contains(name));

		assertEquals("hello", http.get("/" + find("\"filename-2url\":\"([^\"]+)\"", list)).body());
		// Following the docid link deletes the record.
		assertEquals("{success:true}", http.get("/" + find("\"docid-5url\":\"([^\"]+)\"", list)).body());
		assertFalse(stored.exists());
		// The group folder, left empty, must be gone too.
		assertFalse(stored.getParentFile().exists());
		assertTrue(http.get("/QLListData_sys_upload.list.qact?queryParams=" + URLEncoder.encode(query, "UTF-8")).body().contains("\"total\":0,"));
	}
}
