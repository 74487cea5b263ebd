/*
 * Struts action for editing the view XML files listed by PageConfig. tablePageList exposes every
 * view, and editPageXml loads the text of the view whose id matches. updateSource validates
 * submitted XML, writes it over that view's file and can also copy it into the workspace's
 * resource sources. Request parameters reach the fields through the setters.
 */
package selromex.onlinedev.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.io.File;
import java.io.IOException;
import java.util.List;

import selromex.frames.exception.baseExp.SystemException;
import selromex.onlinedev.model.ViewVo;
import selromex.util.xml.PageConfig;

public class TablePageAction extends ActionSupport {

	private List<ViewVo> viewList;
	private ViewVo editView;
	private String id;
	private String ids;
	private String xmlText;
	private String syncUpdateCk;
	private String workspacePath;

	public String tablePageList() {
		viewList = PageConfig.getPageConfigList();
		return SUCCESS;
	}

	public String editPageXml() {
		List<ViewVo> list = PageConfig.getPageConfigList();
		for (ViewVo v : list) {
			// If no view matches id, editView and xmlText keep whatever values they had before the
			// call.
			if (id.equals(v.getId())) {
				editView = v;
				xmlText = PageConfig.getXmlText(v.getAbsolutePath());
				editView.setText(xmlText);
				break;
			}
		}
		return SUCCESS;
	}

	public String updateSource() throws IOException {
		// validateXml returns null for acceptable text; any message is placed on the value stack
		// as "messageErr", and nothing is written.
		String message = PageConfig.validateXml(xmlText);
		if (message != null) {
			ActionContext.getContext().getValueStack().set("messageErr", message);
			return SUCCESS;
		}
		List<ViewVo> list = PageConfig.getPageConfigList();
		for (ViewVo v : list) {
			if (!id.equals(v.getId()))
				continue;
			PageConfig.writeXml(v.getAbsolutePath(), xmlText);
			// The workspace copy is made only when syncUpdateCk is "1" and workspacePath is
			// non-empty.
			if (syncUpdateCk != null && "1".equals(syncUpdateCk) && workspacePath != null && !workspacePath.equals("")) {
				File folder = new File(workspacePath, "src/main/resources");
				// The view's xmlPath is resolved under workspacePath/src/main/resources. Comparing
				// canonical paths rejects a target such as "../x.xml" that resolves outside that
				// folder, as well as a path that is not an existing file.
				File file = new File(folder, v.getXmlPath());
				// 只写工作区源文件目录中已有的这个视图XML
				if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
					throw new SystemException("工作区的源文件目录[" + folder + "]中没有视图XML[" + v.getXmlPath() + "]");
				PageConfig.writeXml(file.getPath(), xmlText);
			}
			// Only the first view with a matching id is written.
			break;
		}
		return SUCCESS;
	}

	public List<ViewVo> getViewList() {
		return viewList;
	}

	public void setViewList(List<ViewVo> viewList) {
		this.viewList = viewList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXmlText() {
		return xmlText;
	}

	public void setXmlText(String xmlText) {
		this.xmlText = xmlText;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public ViewVo getEditView() {
		return editView;
	}

	public void setEditView(ViewVo editView) {
		this.editView = editView;
	}

	public String getSyncUpdateCk() {
		return syncUpdateCk;
	}

	public void setSyncUpdateCk(String syncUpdateCk) {
		this.syncUpdateCk = syncUpdateCk;
	}

	public String getWorkspacePath() {
		return workspacePath;
	}

	public void setWorkspacePath(String workspacePath) {
		this.workspacePath = workspacePath;
	}

}
