/*
 * Integration tests that drive the online view editor over HTTP as admin, using the view
 * au_org_type. The first test reads the view file's path from the edit page and posts an edited
 * copy. It then checks that a workspace copy is written only when one already exists, and that the
 * edit page and the list page show the change at once. A finally block posts the original text
 * back, so the file on disk ends as it began. The second test posts malformed XML and checks that
 * the error names the bad element and the file is left untouched.
 */
package selromex.it.onlinedev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import selromex.it.Http;

/**
 * 在线开发：编辑project.xml中登记的视图XML（改 au_org_type 的列表标题，测完写回原文）
 */
public class PageEditIT {

	private static final String EDIT = "/onlinedev/editPageXml.qact?id=au_org_type";
	private static final String SAVE = "/onlinedev/updateSource.qact";

	private static Http admin() throws IOException {
		Http http = new Http();
		http.login("admin", "admin");
		return http;
	}

	/** 编辑页上显示的、程序读取的视图XML文件 */
	private static File viewFile(Http http) throws IOException {
		String body = http.get(EDIT).body();
		// The 3 skips the three-character label that comes before the path, and the path runs up
		// to the first closing paragraph tag after it.
		int from = body.indexOf("文件：") + 3;
		return new File(body.substring(from, body.indexOf("</p>", from)));
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void editedViewIsWrittenReadBackAndUsedWithoutRestart() throws IOException {
		Http http = admin();
		File file = viewFile(http);
		String original = read(file);
		String mark = "IT10_" + System.nanoTime();
		File workspace = Files.createTempDirectory("ws").toFile();
		File copy = new File(workspace, "src/main/resources/config/tablexml/au_org_type.xml");
		// Opens the list view once before the edit, so the later title check shows that a view
		// already served picks up the change without a restart.
		http.get("/QLListView_au_org_type.list.qact");
		try {
			// Puts the mark at the start of the title attribute of the first listApp element only.
			// The captured group keeps the element's earlier attributes.
			String edited = original.replaceFirst("(<listApp [^>]*title=\")", "$1" + mark);
			// 工作区中没有这个视图XML时不写入工作区
			http.post(SAVE, "id", "au_org_type", "xmlText", edited, "syncUpdateCk", "1", "workspacePath", workspace.getPath());
			assertFalse(copy.exists());
			// Seeds the workspace with the original text, so the second save has an existing copy
			// to overwrite with the edited text.
			copy.getParentFile().mkdirs();
			Files.write(copy.toPath(), original.getBytes("UTF-8"));
			String saved = http.post(SAVE, "id", "au_org_type", "xmlText", edited, "syncUpdateCk", "1", "workspacePath", workspace.getPath()).body();
			assertTrue(saved.contains("已保存"));
			assertTrue(http.get(EDIT).body().contains(mark));
			assertTrue(http.get("/QLListView_au_org_type.list.qact").body().contains("<title>" + mark));
			assertEquals(edited, read(copy));
		} finally {
			// This restoring post carries no sync parameters, so it rewrites only the program's
			// view file and not the workspace copy.
			http.post(SAVE, "id", "au_org_type", "xmlText", original);
		}
		assertEquals(original, read(file));
	}

	@Test
	public void invalidXmlIsRefusedWithItsMessage() throws IOException {
		Http http = admin();
		File file = viewFile(http);
		String original = read(file);
		String body = http.post(SAVE, "id", "au_org_type", "xmlText", "<tableApp><listApp id=\"list\"></tableApp>").body();
		assertTrue(body.contains("视图XML有误，未保存"));
		// The pattern needs a messageErr element whose text, before the next tag, mentions
		// listApp. That ties the shown error to the unclosed element.
		assertTrue(body.matches("(?s).*class=\"messageErr\"[^>]*>[^<]*listApp.*"));
		assertEquals(original, read(file));
	}
}
