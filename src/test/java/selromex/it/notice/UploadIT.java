/*
 * One integration test takes a file through upload, listing by group, download and removal,
 * checking both the HTTP replies and the stored file under WebRoot/upload. A group name built from
 * the clock keeps each run's listing and directory separate.
 */
package selromex.it.notice;

import static org.junit.Assert.*;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import selromex.it.Http;

/**
 * 上传、按组列出、下载、删除；文件名含 - + = 时删除也要删掉文件本身。
 */
public class UploadIT {

	@Test
	public void uploadListDownloadRemove() throws Exception {
		Http http = new Http();
		http.login("admin", "admin");
		String group = "it-up-" + System.currentTimeMillis();
		// The file name contains -, + and =, characters that the removal must still handle.
		assertEquals("{success:true}", http.upload("/upload/upload.qact", "file", "my-file+x=1.txt", "hello".getBytes("UTF-8"), "fileGroup", group).body());

		String list = http.get("/upload/fileListByGroup.qact?fileGroup=" + group).body();
		Matcher docid = Pattern.compile("\"docid\":(\\d+)").matcher(list);
		assertTrue(list, docid.find() && list.contains("\"totalProperty\":1"));
		// The stored name gets a (1) suffix before the extension. The path is relative, so it
		// resolves against the working directory of the test run.
		File stored = new File("WebRoot/upload/" + group + "/my-file+x=1(1).txt");
		assertTrue(stored.isFile());

		assertEquals("hello", http.get("/upload/download.qact?docId=" + docid.group(1)).body());

		assertEquals("{success:true}", http.get("/upload/fileremove.qact?docId=" + docid.group(1)).body());
		assertFalse(stored.exists());
		// Removing the group's only file also removes its now empty directory.
		assertFalse(stored.getParentFile().exists());
		assertTrue(http.get("/upload/fileListByGroup.qact?fileGroup=" + group).body().contains("\"totalProperty\":0"));
	}
}
