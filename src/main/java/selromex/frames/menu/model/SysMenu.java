/*
 * Entity for one menu row: id, name, link, icon, order, permission key, parent id, external
 * application id, link type and visibility. Each getter names its column through @Column. pid
 * holds the id of a parent menu, so rows can nest by that link. The numeric and flag fields use
 * wrapper types, so any of them can be null when read.
 */
package selromex.frames.menu.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 系统菜单实体
 */
public class SysMenu extends BaseModel {

	/* 菜单ID */
	private String id;
	/* 菜单名称 */
	private String name;
	/* 链接地址 */
	private String tlink;
	/* 图标 */
	private String image;
	/* 排序号 */
	private Integer sequence;
	/* 授权关键字 */
	private String authkey;
	/* 上级菜单ID */
	private String pid;
	/* 外部应用ID */
	private String outerappid;
	/* 链接类型 */
	private Integer lktp;
	/* 是否显示 */
	private Boolean visb;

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

	@Column(name = "TLINK")
	public String getTlink() {
		return tlink;
	}

	public void setTlink(String tlink) {
		this.tlink = tlink;
	}

	@Column(name = "IMAGE")
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * This is a nullable Integer, so code that sorts menus by it must handle null values.
	 */
	@Column(name = "SEQUENCE")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	@Column(name = "AUTHKEY")
	public String getAuthkey() {
		return authkey;
	}

	public void setAuthkey(String authkey) {
		this.authkey = authkey;
	}

	@Column(name = "PID")
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Column(name = "OUTERAPPID")
	public String getOuterappid() {
		return outerappid;
	}

	public void setOuterappid(String outerappid) {
		this.outerappid = outerappid;
	}

	/**
	 * Kept as a nullable Integer; null means the link type was not set.
	 */
	@Column(name = "LKTP")
	public Integer getLktp() {
		return lktp;
	}

	public void setLktp(Integer lktp) {
		this.lktp = lktp;
	}

	/**
	 * This is a Boolean wrapper, so getVisb() can return null; unboxing it in an if statement then
	 * throws NullPointerException, and null needs its own handling.
	 */
	@Column(name = "VISB")
	public Boolean getVisb() {
		return visb;
	}

	public void setVisb(Boolean visb) {
		this.visb = visb;
	}

}
