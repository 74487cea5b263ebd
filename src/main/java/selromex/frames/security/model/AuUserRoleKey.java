/*
 * Bean for the user-role link. Both fields are keys, and each is mapped to its column on the
 * getter.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 用户角色关系主键
 */
public class AuUserRoleKey extends BaseModel {

	/* 角色ID */
	private String roleid;
	/* 用户ID */
	private String userid;

	@Column(name = "ROLEID")
	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	@Column(name = "USERID")
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
