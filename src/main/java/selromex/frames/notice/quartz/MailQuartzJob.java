/*
 * Sends queued mail records through a JavaMailSender and tracks each record's state. work fetches
 * records in state 1 (newly queued) and then in state 3 (claimed but not sent), and passes each
 * list to sendMail. sendMail stores state 3 before sending, then state 2 with a send time after
 * success. One MimeMessage and its helper serve every record in a run, with sender, recipient,
 * subject and body overwritten before each send. The mail sender and base service must be injected
 * through the setters before work runs.
 */
package selromex.frames.notice.quartz;

import java.util.Date;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.BaseService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.notice.model.SysMail;

/**
 * 邮件任务调度
 * 
 * 
 */

public class MailQuartzJob {
	private JavaMailSender mailSender;
	private BaseService baseManager;

	private final Logger logger = LoggerFactory.getLogger(getClass());

	public void work() throws MessagingException, BusinessException {
		logger.debug("/*********Email的任务调度开始*****************/");

		MimeMessage mimeMessage = this.mailSender.createMimeMessage();
		Condition cond = new Condition();
		cond.addCriterion("state", "=", 1);
		Condition ocond = new Condition();
		ocond.addCriterion("state", "=", 3);
		// Multipart mode with UTF-8 encoding; the helper writes into mimeMessage, so sending
		// mimeMessage sends whatever the helper last set.
		MimeMessageHelper mail = new MimeMessageHelper(mimeMessage, true, "UTF-8");
		sendMail(this.baseManager.list(SysMail.class, cond), mimeMessage, mail);
		sendMail(this.baseManager.list(SysMail.class, ocond), mimeMessage, mail);

		logger.debug("/*********Email的任务调度结束*****************/");
	}

	private void sendMail(List<SysMail> mails, MimeMessage mimeMessage, MimeMessageHelper mail)
			throws BusinessException, MessagingException {
		if ((mails != null) && (mails.size() > 0)) {
			for (SysMail m : mails) {
				// Storing state 3 before the send means a record left behind by an interrupted run
				// is still picked up by the state-3 query on a later run.
				m.setState(3);
				this.baseManager.updateAllById(m);
				// 一封发送失败时留在状态3(下次重发),继续发送其余的邮件
				try {
					mail.setFrom(m.getFrommail());
					mail.setTo(m.getTomail());
					mail.setSubject(m.getTitle());

					// MimeMessageHelper.setText rejects null, so a missing body is sent as empty
					// text.
					if (m.getText() == null) {
						m.setText("");
					}

					// The true flag sends the body as HTML.
					mail.setText(m.getText(), true);

					logger.debug("开始发送mail:" + mail);
					this.mailSender.send(mimeMessage);
				} catch (MessagingException | MailException e) {
					logger.error("mail发送失败：" + m.getId(), e);
					continue;
				}
				logger.debug("mail发送成功！");
				m.setSendtime(new Date());
				m.setState(2);
				this.baseManager.updateAllById(m);
			}
		}
	}

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void setBaseManager(BaseService baseManager) {
		this.baseManager = baseManager;
	}

}
