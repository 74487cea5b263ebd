/*
 * Declares how notices and mails are recorded and how a notice is opened. The context map supplies
 * values for placeholders when a template is used instead of explicit text.
 */
package selromex.frames.notice.service;

import java.util.Map;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.notice.model.Mail;
import selromex.frames.notice.model.Notice;
import selromex.frames.notice.model.SysNotice;

/**
 * 公共资源模块< br>
 * 发送通知、邮件接口< br>
 * 
 *
 */

public interface NoticeService {
	public void sendNotice(Notice notice, Map<String, String> context)
			throws BusinessException;

	public void sendMail(Mail mail, Map<String, String> context)
			throws BusinessException;

	/**
	 * Records the notice first and then the mail, sharing one context map.
	 */
	public void sendNoticeAndMail(Notice notice, Mail mail,
			Map<String, String> context) throws BusinessException;

	/**
	 * Returns the notice for the id after marking it as viewed by the current user.
	 */
	public SysNotice lookover(String id) throws BusinessException;
}
