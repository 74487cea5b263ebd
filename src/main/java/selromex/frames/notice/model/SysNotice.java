/*
 * Holds one notice row as a bean. Each getter carries the @Column name of the column it maps to,
 * and the setters carry no annotation. The class only stores values: it sets no defaults, fills in
 * no timestamps and checks no fields.
 */
package selromex.frames.notice.model;

import java.util.Date;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 通知表(sys_notice)
 */
public class SysNotice extends BaseModel {

	private String id;// 主键(UUID)
	private String title;// 标题
	private String name;// 名称
	/**
	 * Refers to a SysTemplate row, whose id is this same value. Nothing in this class checks that
	 * such a template exists.
	 */
	private String templateid;// 模板标识
	private String toorg;// 接收机构
	private String fromorg;// 发送机构
	private String touser;// 接收人
	private String fromuser;// 发送人
	private String text;// 内容
	private Date createtime;// 创建时间
	private String createuser;// 创建人
	/**
	 * An Integer wrapper, so it stays null until set. The existing comment names values 1 and 3,
	 * but nothing here restricts the value to them.
	 */
	private Integer state;// 状态 1:未读 3:已读
	/**
	 * This field is set on its own. Nothing in this class keeps it, lookoveruser and state in step
	 * when a notice is marked read.
	 */
	private Date lookovertime;// 查看时间
	private String lookoveruser;// 查看人

	@Column(name = "ID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "TITLE")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "TEMPLATEID")
	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	@Column(name = "TOORG")
	public String getToorg() {
		return toorg;
	}

	public void setToorg(String toorg) {
		this.toorg = toorg;
	}

	@Column(name = "FROMORG")
	public String getFromorg() {
		return fromorg;
	}

	public void setFromorg(String fromorg) {
		this.fromorg = fromorg;
	}

	@Column(name = "TOUSER")
	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	@Column(name = "FROMUSER")
	public String getFromuser() {
		return fromuser;
	}

	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}

	@Column(name = "TEXT")
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Column(name = "CREATETIME")
	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	@Column(name = "CREATEUSER")
	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	/**
	 * Returns null for a row whose STATE was never set. Callers comparing against 1 or 3 must
	 * handle that null first.
	 */
	@Column(name = "STATE")
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	@Column(name = "LOOKOVERTIME")
	public Date getLookovertime() {
		return lookovertime;
	}

	public void setLookovertime(Date lookovertime) {
		this.lookovertime = lookovertime;
	}

	@Column(name = "LOOKOVERUSER")
	public String getLookoveruser() {
		return lookoveruser;
	}

	public void setLookoveruser(String lookoveruser) {
		this.lookoveruser = lookoveruser;
	}
}
