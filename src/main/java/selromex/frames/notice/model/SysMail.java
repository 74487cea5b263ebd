/*
 * Entity for one queued mail row. It holds the same fields as Mail and adds an id, the creation
 * time and user, a status code and a send time. Each getter names its column through @Column. The
 * status and both dates use nullable types, so a row read before they are set returns null for
 * them.
 */
package selromex.frames.notice.model;

import java.util.Date;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 邮件发送队列表(sys_mail)，由MailQuartzJob定时发送
 */
public class SysMail extends BaseModel {

	/**
	 * The key is a String here, while SysCode and SysLog use Integer ids.
	 */
	private String id;// 主键(UUID)
	private String templateid;// 模板标识
	private String title;// 主题
	private String tomail;// 收件人地址
	private String frommail;// 发件人地址
	private String text;// 内容(HTML)
	private Date createtime;// 创建时间
	private String createuser;// 创建人
	private Integer state;// 状态 1:待发送 3:发送中或发送失败 2:已发送
	private Date sendtime;// 发送时间

	@Column(name = "ID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "TEMPLATEID")
	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	@Column(name = "TITLE")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "TOMAIL")
	public String getTomail() {
		return tomail;
	}

	public void setTomail(String tomail) {
		this.tomail = tomail;
	}

	@Column(name = "FROMMAIL")
	public String getFrommail() {
		return frommail;
	}

	public void setFrommail(String frommail) {
		this.frommail = frommail;
	}

	@Column(name = "TEXT")
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Both Date getters return the stored mutable instance, so copy the value before changing it.
	 */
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
	 * This is a nullable Integer, so compare it with Integer.valueOf(2).equals(getState()), which
	 * is false for a null state rather than throwing.
	 */
	@Column(name = "STATE")
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	@Column(name = "SENDTIME")
	public Date getSendtime() {
		return sendtime;
	}

	public void setSendtime(Date sendtime) {
		this.sendtime = sendtime;
	}
}
