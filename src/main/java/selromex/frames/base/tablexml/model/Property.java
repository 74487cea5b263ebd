/*
 * XML bean for one field entry with its id, message, type, permission key, order and footer flag,
 * plus lookup keys and links. type, sequence and showFoot use nullable types so that setToDefault
 * can tell which settings were never given.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Property extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String msg;
	private String type; // data/checkbox/radio/other
	private String authKey; // 权限字
	private Integer sequence; // 序号
	private Boolean showFoot; // 是否显示合计
	private List<Key> key = new ArrayList<Key>();
	private List<Link> link = new ArrayList<Link>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	/**
	 * May return null before setToDefault runs; unboxing it to int then throws
	 * NullPointerException.
	 */
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	/**
	 * This is a Boolean wrapper, so it can be null before defaults are applied; a direct if test
	 * on it would throw in that case.
	 */
	public Boolean getShowFoot() {
		return showFoot;
	}

	public void setShowFoot(Boolean showFoot) {
		this.showFoot = showFoot;
	}

	public List<Key> getKey() {
		return key;
	}

	public void setKey(List<Key> key) {
		this.key = key;
	}

	public List<Link> getLink() {
		return link;
	}

	public void setLink(List<Link> link) {
		this.link = link;
	}

	/**
	 * Fills only the settings that are still null: type becomes "data", sequence becomes 0 and
	 * showFoot becomes false. A property loaded with only id and msg ends as type data, sequence 0
	 * and no footer, while explicit values, even 0 or false, are kept.
	 */
	public void setToDefault() {
		if (getType() == null)
			setType("data");
		if (getSequence() == null)
			setSequence(0);
		if (getShowFoot() == null)
			setShowFoot(false);
	}
}
