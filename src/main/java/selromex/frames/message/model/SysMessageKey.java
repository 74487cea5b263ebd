/*
 * Key of the message table, made of a message id and a language string, each mapped to its column
 * through @Column; SysMessage extends it with the text.
 */
package selromex.frames.message.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 国际化消息表(sys_message)的主键
 */
public class SysMessageKey extends BaseModel {

	private String id;// 消息标识
	private String language;// 语言，Locale.toString()的值，如zh_CN

	@Column(name = "ID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "LANGUAGE")
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
