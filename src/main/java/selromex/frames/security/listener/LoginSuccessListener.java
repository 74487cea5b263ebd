/*
 * Receives every Spring application event but acts only on successful authentications. It records
 * the user name in the log4j MDC under userId and logs the login together with the remote IP, and
 * LogoutHandlerImpl removes that key again.
 */
package selromex.frames.security.listener;

import org.apache.log4j.MDC;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.security.Authentication;
import org.springframework.security.event.authentication.AuthenticationSuccessEvent;
import org.springframework.security.ui.WebAuthenticationDetails;

/**
 * 该类为用户登录成功之后的后续操作，主要操作为接收登录成功的事件
 */
public class LoginSuccessListener implements ApplicationListener {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void onApplicationEvent(ApplicationEvent event) {

		if (event instanceof AuthenticationSuccessEvent) {
			AuthenticationSuccessEvent authEvent = (AuthenticationSuccessEvent) event;
			Authentication auth = authEvent.getAuthentication();
			String userName = auth.getName();
			// MDC values are kept per thread, so later log lines from this thread carry the user
			// id.
			MDC.put("userId", userName);
			// The cast throws ClassCastException if the details are of any other type.
			WebAuthenticationDetails details = (WebAuthenticationDetails) auth
					.getDetails();
			logger.info("用户[" + userName + "]登录系统。IP地址为：" + details.getRemoteAddress());
		}
	}

}
