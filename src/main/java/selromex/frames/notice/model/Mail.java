/*
 * Plain bean for one mail request: template id, subject, recipient, sender and HTML text. It has
 * no column annotations, unlike SysMail, which holds the same fields plus queue state.
 */
package selromex.frames.notice.model;

/**
 * 发送邮件时传入的邮件信息，由NoticeService保存为SysMail
 */
public class Mail {

	private String templateid;// 模板标识，text为空时使用模板
	private String title;// 主题
	private String tomail;// 收件人地址
	private String frommail;// 发件人地址
	private String text;// 内容(HTML)

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTomail() {
		return tomail;
	}

	public void setTomail(String tomail) {
		this.tomail = tomail;
	}

	public String getFrommail() {
		return frommail;
	}

	public void setFrommail(String frommail) {
		this.frommail = frommail;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
