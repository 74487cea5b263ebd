/*
 * Emits a WARN through SLF4J with a unique message, then reads sys_log through the base service
 * and expects exactly one row with that message.
 */
package selromex.frames.log;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.slf4j.LoggerFactory;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.BaseService;
import selromex.frames.log.model.SysLog;
import selromex.util.applicationContext.SpringBeanFactory;

/**
 * selromex 下的日志经 jdbcplus appender（LogConnectionHandler 的连接）写入 sys_log。
 */
public class DbLogTest {

	@Test
	public void eventIsWrittenToLogTable() throws Exception {
		// Must run before getBean, which starts the Spring context from the WebRoot configuration.
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		BaseService base = (BaseService) SpringBeanFactory.getBean("baseService");
		// nanoTime makes the message unique, so rows from earlier runs cannot change the count of
		// 1.
		String msg = "db-log-" + System.nanoTime();
		LoggerFactory.getLogger(DbLogTest.class).warn(msg);
		Condition c = new Condition();
		c.addCriterion("msg", "=", msg);
		assertEquals(1, base.list(SysLog.class, c).size());
	}
}
