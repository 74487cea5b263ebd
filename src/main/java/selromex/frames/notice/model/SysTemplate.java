/*
 * Maps one template row, with ID and TEXT columns, through the @Column annotations on its getters.
 * Its id is the value that notices store in templateid.
 */
package selromex.frames.notice.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 通知、邮件模板表(sys_template)
 */
public class SysTemplate extends BaseModel {

	private String id;// 主键，即通知、邮件的templateid
	private String text;// 模板内容，${key}由发送时的参数替换

	@Column(name = "ID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "TEXT")
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
