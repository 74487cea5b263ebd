/*
 * Reads the dict.welcome message from the message service, once by an explicit language code and
 * once through the locale of the Struts action context. The Spring context starts once for the
 * class, after the project path is set to WebRoot.
 */
package selromex.frames.message.service;

import static org.junit.Assert.*;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import com.opensymphony.xwork2.ActionContext;

import selromex.frames.base.constant.ProjectConstant;
import selromex.util.applicationContext.SpringBeanFactory;

/**
 * 以 WebRoot 下的 Spring 配置（MariaDB）取数据库消息 dict.welcome（db/seed-4-dict.sql）。
 */
public class MessageServiceImplDbTest {

	private static MessageService messages;

	@BeforeClass
	public static void startContext() {
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		messages = (MessageService) SpringBeanFactory.getBean("messageService");
	}

	@Test
	public void messageByLanguage() throws Exception {
		assertEquals("Welcome, {0}!", messages.getMessage("dict.welcome", "en_US"));
	}

	@Test
	public void messageByCurrentLocale() throws Exception {
		// A fresh ActionContext on this thread supplies the locale that the overloads without a
		// language argument use.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ActionContext.getContext().setLocale(Locale.SIMPLIFIED_CHINESE);
		assertEquals("欢迎您，张三！", messages.getMessage("dict.welcome", new Object[] { "张三" }));
		// Without arguments the placeholder {0} stays in the text.
		assertEquals("欢迎您，{0}！", messages.getMessage("dict.welcome"));
	}
}
