/*
 * Bean for one role: ID, display name and enabled flag, each mapped to the column named on its
 * getter.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 角色实体
 */
public class AuRoles extends BaseModel {

	/* 角色ID */
	private String roleid;
	/* 角色名称 */
	private String rolename;
	/* 是否启用 */
	private Boolean enabled;

	@Column(name = "ROLEID")
	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	@Column(name = "ROLENAME")
	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	/**
	 * A Boolean wrapper, so it may be null. Nothing in this class treats null as false.
	 */
	@Column(name = "ENABLED")
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

}
