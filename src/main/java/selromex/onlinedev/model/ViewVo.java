/*
 * Bean describing one registered view XML: model id, its registered path, the resolved file path
 * and the file content. Unlike the table models, it carries no @Column annotations.
 */
package selromex.onlinedev.model;

import selromex.frames.base.model.BaseModel;

/**
 * 在线开发：project.xml中登记的一个视图XML
 */
public class ViewVo extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String id; // 模型id
	private String xmlPath; // project.xml里<viewXml>的path
	private String absolutePath; // 视图XML文件的绝对路径
	/**
	 * Holds the whole file content as one string in memory.
	 */
	private String text; // 视图XML的内容

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXmlPath() {
		return xmlPath;
	}

	public void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
