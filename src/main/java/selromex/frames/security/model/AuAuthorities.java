/*
 * Maps one row of the authorization table to seven String properties. Each getter carries @Column
 * with the upper-case column name, while the setters are plain, so the whole column mapping sits
 * on the getters.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 系统资源授权表
 */
public class AuAuthorities extends BaseModel {

	/* 授权ID */
	private String authid;
	/* 权限值 */
	private String authority;
	/* 授权类型 */
	private String authtype;
	/* 授权关键字 */
	private String authkey;
	/* 受保护对象标识 */
	private String protectref;
	/* 资源ID */
	private String resid;
	/* 备注 */
	private String note;

	/**
	 * The column name is given explicitly, so a renamed property keeps its column only while this
	 * name stays unchanged.
	 */
	@Column(name = "AUTHID")
	public String getAuthid() {
		return authid;
	}

	public void setAuthid(String authid) {
		this.authid = authid;
	}

	@Column(name = "AUTHORITY")
	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	@Column(name = "AUTHTYPE")
	public String getAuthtype() {
		return authtype;
	}

	public void setAuthtype(String authtype) {
		this.authtype = authtype;
	}

	@Column(name = "AUTHKEY")
	public String getAuthkey() {
		return authkey;
	}

	public void setAuthkey(String authkey) {
		this.authkey = authkey;
	}

	@Column(name = "PROTECTREF")
	public String getProtectref() {
		return protectref;
	}

	public void setProtectref(String protectref) {
		this.protectref = protectref;
	}

	@Column(name = "RESID")
	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	@Column(name = "NOTE")
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
