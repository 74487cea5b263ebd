/*
 * Bean for the user-organization link: the pair of user ID and organization ID, each mapped on its
 * getter.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 用户组织关系主键
 */
public class AuUserOrgKey extends BaseModel {

	/* 用户ID */
	private String userid;
	/* 组织ID */
	private String orgid;

	@Column(name = "USERID")
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Column(name = "ORGID")
	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

}
