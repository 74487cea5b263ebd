/*
 * Bean for one user's row. userid is the login name, and orgid is the default organization. Each
 * field is mapped to its column through the getter annotation.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 用户信息实体
 */
public class AuUserinfo extends BaseModel {

	/* 用户ID（登录名） */
	private String userid;
	/* 用户名称 */
	private String username;
	/* 密码 */
	private String password;
	/* 是否启用 */
	private Boolean enabled;
	/* 默认组织ID */
	private String orgid;

	/**
	 * SecurityContextHelper.getUserinfo looks users up by the authentication name, so this value
	 * must equal the name used at login.
	 */
	@Column(name = "USERID")
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Column(name = "USERNAME")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Holds whatever value is set. No encoding or hashing happens in this class.
	 */
	@Column(name = "PASSWORD")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name = "ENABLED")
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Holds an organization ID. Nothing here checks that the user belongs to that organization.
	 */
	@Column(name = "ORGID")
	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

}
