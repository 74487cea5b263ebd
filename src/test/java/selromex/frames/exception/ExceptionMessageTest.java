/*
 * Checks that exception messages resolve from configuration when none is given, that unconfigured
 * codes give null, and that the file-log handler still logs exceptions whose stack traces are
 * empty or point at an unloadable class.
 */
package selromex.frames.exception;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import selromex.frames.exception.baseExp.BaseAppException;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.XmlParseException;
import selromex.frames.exception.handler.impl.FileLogExceptionHandler;

/**
 * 未给出信息的异常按 expinfo.xml（BaseAppException 子类用简单类名，其余用全类名）找到 exp_MsgResource.properties 中的信息。
 */
public class ExceptionMessageTest {

	@Test
	public void messageFromExpinfoAndResource() {
		// The argument array fills the placeholder of the resolved message, so 库存不足 appears after
		// the configured prefix.
		assertEquals("业务处理出错：库存不足", new BusinessException(new Object[] { "库存不足" }).getMessage());
		assertEquals("XML解析出错：a.xml", new XmlParseException(new Object[] { "a.xml" }).getMessage());
	}

	/** 未配置的异常类没有转向页面；信息代码（加上下文）在资源文件中没有时没有信息 */
	@Test
	public void notConfigured() {
		assertNull(new BaseAppException("x").getForwardURL());
		// The second constructor argument names a message code. With no resource entry for that
		// code, the message is null rather than falling back to the default one.
		assertNull(new BusinessException(new Object[] { "a" }, "nosuch").getMessage());
		assertNull(new XmlParseException(new Object[] { "a.xml" }, "nosuch").getMessage());
	}

	/** 堆栈为空或第一行的类无法加载时，异常仍记入日志 */
	@Test
	public void loggedWithoutUsableTopFrame() {
		final List<String> logged = new ArrayList<String>();
		// Captures the rendered messages that reach the root logger; no layout is needed because
		// only the message text is kept.
		AppenderSkeleton capture = new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				logged.add(e.getRenderedMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		RuntimeException noTrace = new RuntimeException("no trace");
		// An empty trace leaves the handler no top frame to look at.
		noTrace.setStackTrace(new StackTraceElement[0]);
		RuntimeException unloadable = new RuntimeException("unloadable");
		// The top frame names a class that cannot be loaded.
		unloadable.setStackTrace(new StackTraceElement[] { new StackTraceElement("no.such.Clazz", "run", null, -1) });
		// Attached only around the two calls and removed in finally, so a failure does not leave
		// the appender on the root logger for other tests.
		Logger.getRootLogger().addAppender(capture);
		try {
			new FileLogExceptionHandler().handleException(noTrace);
			new FileLogExceptionHandler().handleException(unloadable);
		} finally {
			Logger.getRootLogger().removeAppender(capture);
		}
		// Both the order and the count matter: each exception is logged exactly once, with its own
		// message.
		assertEquals(Arrays.asList("no trace", "unloadable"), logged);
	}
}
