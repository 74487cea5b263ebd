/*
 * Bean for one organization, with its columns mapped through getter annotations. parentid links
 * each organization to its parent, forming the hierarchy that the organization service walks for
 * roots, children and descendants.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 组织机构实体
 */
public class AuOrganization extends BaseModel {

	/* 组织ID */
	private String id;
	/* 组织名称 */
	private String name;
	/* 备注 */
	private String note;
	/* 组织类型（0000:行政区） */
	private String type;
	/* 上级组织ID */
	private String parentid;

	@Column(name = "ID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "NOTE")
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Compared as a plain string. Only the 0000 code is named, and nothing here validates the
	 * value.
	 */
	@Column(name = "TYPE")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Holds the ID of another organization, not an object reference. Loading the parent takes a
	 * separate lookup.
	 */
	@Column(name = "PARENTID")
	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

}
