/*
 * Extends X.509 pre-authentication so that a certificate kept in the HTTP session can stand in for
 * one missing from the request. It also writes the resulting security context into the session as
 * soon as authentication succeeds.
 */
package selromex.frames.security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.security.Authentication;
import org.springframework.security.context.HttpSessionContextIntegrationFilter;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.ui.preauth.x509.X509PreAuthenticatedProcessingFilter;

/**
 * 证书登录：LoginAction.ukeyLogin 把签名者证书放在 session 中，
 * 请求中没有证书时取 session 中的证书进行预认证。
 */
public class SessionX509PreAuthenticatedProcessingFilter extends
		X509PreAuthenticatedProcessingFilter {

	/**
	 * The servlet request attribute under which the container exposes the client certificate
	 * chain.
	 */
	private static final String CERT_ATTRIBUTE = "javax.servlet.request.X509Certificate";

	protected Object getPreAuthenticatedPrincipal(HttpServletRequest request) {
		// getSession(false) never creates a session just to look for a certificate.
		HttpSession session = request.getSession(false);
		// Copies from the session only when the request has no certificate of its own, so a
		// request certificate takes precedence. If the session holds none, null is copied and the
		// parent finds no principal.
		if (request.getAttribute(CERT_ATTRIBUTE) == null && session != null)
			request.setAttribute(CERT_ATTRIBUTE, session.getAttribute(CERT_ATTRIBUTE));
		return super.getPreAuthenticatedPrincipal(request);
	}

	/**
	 * 认证成功后立即把上下文存入 session（LoginUserServiceImpl 在本次请求中即从 session 读取）
	 */
	protected void successfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, Authentication authResult) {
		// The parent call must run first, because it places authResult in the
		// SecurityContextHolder that is read on the next line.
		super.successfulAuthentication(request, response, authResult);
		// getSession() creates a session if none exists. The key is the one
		// HttpSessionContextIntegrationFilter reads, so later code in this same request can find
		// the context.
		request.getSession().setAttribute(
				HttpSessionContextIntegrationFilter.SPRING_SECURITY_CONTEXT_KEY,
				SecurityContextHolder.getContext());
	}

}
