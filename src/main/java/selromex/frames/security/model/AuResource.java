/*
 * Bean for a system resource. parentid holds another resource's resid, and CreateRoleResourceTree
 * nests resources under their parents by that link.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 系统资源实体
 */
public class AuResource extends BaseModel {

	/* 资源ID */
	private String resid;
	/* 资源名称 */
	private String resname;
	/* 上级资源ID */
	private String parentid;

	@Column(name = "RESID")
	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	@Column(name = "RESNAME")
	public String getResname() {
		return resname;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	/**
	 * Gives the nesting used when the resource tree XML is built. Each resource appears under the
	 * node whose resid matches this value.
	 */
	@Column(name = "PARENTID")
	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

}
