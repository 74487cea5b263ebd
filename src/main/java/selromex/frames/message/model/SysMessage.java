/*
 * Adds the message-text column to the id-and-language key it extends, so one row holds the text of
 * one message in one language.
 */
package selromex.frames.message.model;

import selromex.frames.base.annotation.Column;

/**
 * 国际化消息表(sys_message)
 */
public class SysMessage extends SysMessageKey {

	private String name;// 消息文本(MessageFormat格式)

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
