/*
 * Logs one warning through SLF4J and reads it back from sys_log with the base service. It checks
 * the level, the logger name, the user id taken from the log4j MDC, and that a time was stored.
 * The row is found by a message unique to this run.
 */
package selromex.frames.log;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.apache.log4j.MDC;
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
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		BaseService base = (BaseService) SpringBeanFactory.getBean("baseService");
		String msg = "db-log-" + System.nanoTime();
		// Set before logging so that the event carries it; removed in finally so later logging on
		// this thread does not.
		MDC.put("userId", "tester");
		try {
			LoggerFactory.getLogger(DbLogTest.class).warn(msg);
		} finally {
			MDC.remove("userId");
		}
		Condition c = new Condition();
		c.addCriterion("msg", "=", msg);
		List<SysLog> rows = base.list(SysLog.class, c);
		// Expects exactly one row, so the row must already be written when warn returns.
		assertEquals(1, rows.size());
		assertEquals("WARN", rows.get(0).getLoglevel());
		assertEquals(DbLogTest.class.getName(), rows.get(0).getLogger());
		assertEquals("tester", rows.get(0).getUserid());
		assertNotNull(rows.get(0).getLogtime());
	}
}
