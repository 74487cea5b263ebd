/*
 * On logout, logs the user name when one is known, removes the userId MDC key set at login, and
 * clears three per-user session attributes.
 */
package selromex.frames.security.listener;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.MDC;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.Authentication;
import org.springframework.security.ui.logout.LogoutHandler;

public class LogoutHandlerImpl implements LogoutHandler {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void logout(HttpServletRequest request,
			HttpServletResponse response, Authentication authentication) {

		if (authentication != null && authentication.getName() != null) {
			logger.info("用户[" + authentication.getName() + "]登出系统");
		}
		
		MDC.remove("userId");
		// getSession() creates a session if none exists, and setting an attribute to null removes
		// it, per the Servlet API.
		request.getSession().setAttribute("UseOrgId", null);
		request.getSession().setAttribute("orgAddvcd",null);
		request.getSession().setAttribute("userGrade",null);
	}

}
