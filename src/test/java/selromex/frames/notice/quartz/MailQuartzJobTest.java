/*
 * Starts a local SMTP server on the configured port, queues mail through NoticeService, then calls
 * the Quartz job's work method directly and checks the stored SysMail state. A queued row has
 * state 1. Delivery gives state 2 plus a send time; a refused recipient gives state 3 and no send
 * time. Each test deletes its mail by its unique title in finally, and the accepted messages
 * collect in a shared list.
 */
package selromex.frames.notice.quartz;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Scheduler;
import org.subethamail.smtp.RejectException;
import org.subethamail.smtp.server.SMTPServer;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.BaseService;
import selromex.frames.notice.model.Mail;
import selromex.frames.notice.model.SysMail;
import selromex.frames.notice.service.NoticeService;
import selromex.util.applicationContext.SpringBeanFactory;

/**
 * 排队的邮件由 MailQuartzJob 发往设置中的 SMTP 服务（测试用 SMTP 服务，拒收 bad@ 开头的地址）。
 */
public class MailQuartzJobTest {

	private static SMTPServer smtp;
	/**
	 * Synchronized because the SMTP server calls the handler on its own threads while the tests
	 * read the list.
	 */
	private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private static MailQuartzJob job;
	private static BaseService base;

	@BeforeClass
	public static void start() throws Exception {
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		job = (MailQuartzJob) SpringBeanFactory.getBean("mailQuartzJob");
		base = (BaseService) SpringBeanFactory.getBean("baseService");
		// 定时触发暂停，由测试直接运行任务
		((Scheduler) SpringBeanFactory.getBean("mailScheduler")).standby();
		Properties mail = new Properties();
		mail.load(MailQuartzJobTest.class.getResourceAsStream("/mail.properties"));
		// A -Dmail.port system property takes precedence over the value in mail.properties.
		int port = Integer.parseInt(System.getProperty("mail.port", mail.getProperty("mail.port")));
		smtp = SMTPServer.port(port).messageHandler((ctx, from, to, data) -> {
			// Refusing bad@ addresses with a 550 gives failedMailStaysQueued a delivery error to
			// provoke.
			if (to.startsWith("bad@"))
				throw new RejectException(550, "no such user");
			// Stores the recipient and the raw message joined by a newline; queuedMailIsSent
			// checks that prefix and the Subject header.
			received.add(to + "\n" + new String(data, StandardCharsets.UTF_8));
		}).build();
		smtp.start();
	}

	@AfterClass
	public static void stop() {
		smtp.stop();
	}

	private static Condition byTitle(String title) {
		Condition c = new Condition();
		c.addCriterion("title", "=", title);
		return c;
	}

	/** 经 NoticeService 排队一封邮件，返回它（按唯一标题查出） */
	private static SysMail queue(String to) throws Exception {
		Mail m = new Mail();
		// nanoTime makes the title unique, so the lookup by title finds only this mail and the
		// cleanup deletes only it.
		m.setTitle("it-mail-" + System.nanoTime());
		m.setTomail(to);
		m.setFrommail("admin@localhost");
		m.setText("<p>邮件正文</p>");
		((NoticeService) SpringBeanFactory.getBean("noticeService")).sendMail(m, null);
		// The queued row is found by its title, and get(0) takes the first match.
		return (SysMail) base.list(SysMail.class, byTitle(m.getTitle())).get(0);
	}

	private static SysMail reload(SysMail m) throws Exception {
		// Reads the row again by id, so the state written by the job is seen rather than the copy
		// taken at queue time.
		return (SysMail) base.getById(SysMail.class, m.getId());
	}

	@Test
	public void queuedMailIsSent() throws Exception {
		SysMail m = queue("ok@localhost");
		try {
			// 1 is the state right after queuing.
			assertEquals(Integer.valueOf(1), m.getState());
			job.work();
			SysMail sent = reload(m);
			assertEquals(Integer.valueOf(2), sent.getState());
			assertNotNull(sent.getSendtime());
			// Takes the latest received message, which is expected to be this test's delivery.
			String got = received.get(received.size() - 1);
			assertTrue(got, got.startsWith("ok@localhost\n") && got.contains("Subject: " + m.getTitle()));
		} finally {
			base.remove(SysMail.class, byTitle(m.getTitle()));
		}
	}

	@Test
	public void failedMailStaysQueued() throws Exception {
		SysMail m = queue("bad@localhost");
		try {
			job.work();
			SysMail failed = reload(m);
			// State is 3 after the refusal, and the send time stays null because nothing was
			// delivered.
			assertEquals(Integer.valueOf(3), failed.getState());
			assertNull(failed.getSendtime());
		} finally {
			base.remove(SysMail.class, byTitle(m.getTitle()));
		}
	}
}
