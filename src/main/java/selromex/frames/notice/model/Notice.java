/*
 * Plain bean for one notice request: title, name, template id, receiving and sending
 * organisations, receiving and sending users, and text. It has no constructor arguments, so it is
 * built empty and filled through setters. None of the fields is required or checked here.
 */
package selromex.frames.notice.model;

/**
 * 发送通知时传入的通知信息，由NoticeService保存为SysNotice
 */
public class Notice {

	private String title;// 标题
	private String name;// 名称
	private String templateid;// 模板标识，text为空时使用模板
	private String toorg;// 接收机构
	private String fromorg;// 发送机构
	/**
	 * The receiving user is independent of the receiving organisation; setting one leaves the
	 * other unchanged.
	 */
	private String touser;// 接收人
	private String fromuser;// 发送人
	private String text;// 内容

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getToorg() {
		return toorg;
	}

	public void setToorg(String toorg) {
		this.toorg = toorg;
	}

	public String getFromorg() {
		return fromorg;
	}

	public void setFromorg(String fromorg) {
		this.fromorg = fromorg;
	}

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	public String getFromuser() {
		return fromuser;
	}

	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
