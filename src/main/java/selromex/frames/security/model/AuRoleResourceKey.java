/*
 * Bean for the role-resource link: the pair of role ID and resource ID, each mapped to its column
 * on the getter.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 角色资源关系主键
 */
public class AuRoleResourceKey extends BaseModel {

	/* 角色ID */
	private String roleid;
	/* 资源ID */
	private String resid;

	@Column(name = "ROLEID")
	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	@Column(name = "RESID")
	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

}
