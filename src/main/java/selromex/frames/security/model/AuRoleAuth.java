/*
 * Holds one pairing of a role id with an authorization id as two plain strings, with no @Column
 * annotations on its getters.
 */
package selromex.frames.security.model;

import selromex.frames.base.model.BaseModel;

/**
 * 角色与授权的实体
 */
public class AuRoleAuth extends BaseModel {

	private String roleid;
	private String authId;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

}
