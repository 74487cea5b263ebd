/*
 * Supplies Spring Security's URL interceptor with the roles allowed to reach each request path.
 * init runs once through afterPropertiesSet and may be called again to reload. It reads URL
 * authorities and role-authority links through the DAO, merges them into a pattern-to-roles map,
 * and swaps that map into requestMap with one assignment. getAttributes walks the map in insertion
 * order and returns the first matching pattern's roles. If no pattern matches, it returns the
 * login-only rule.
 */
package selromex.frames.security;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.intercept.web.FilterInvocationDefinitionSource;
import org.springframework.security.util.AntUrlPathMatcher;

import selromex.frames.base.constant.Constant;
import selromex.frames.security.dao.AuAuthDao;
import selromex.frames.security.model.AuAuthorities;
import selromex.frames.security.model.AuRoleAuth;

/**
 * 从数据库读取受保护URL（AUTHTYPE='URL'的权限）与角色的对应关系，
 * 作为FilterSecurityInterceptor的objectDefinitionSource。可调用init()重新加载。
 */
public class MySecureResourceFilter implements
		FilterInvocationDefinitionSource, InitializingBean {

	/**
	 * Must be injected before afterPropertiesSet runs, because init dereferences it.
	 */
	private AuAuthDao auAuthDao;

	/* 不区分大小写的Ant风格URL匹配 */
	private final AntUrlPathMatcher urlMatcher = new AntUrlPathMatcher();

	/* 没有规则的URL：登录用户均可访问，匿名用户转登录页 */
	private static final ConfigAttributeDefinition LOGIN_REQUIRED = new ConfigAttributeDefinition(
			"IS_AUTHENTICATED_REMEMBERED");

	/* URL模式 -> 可访问的角色，按模式长度倒序 */
	private volatile Map<Object, ConfigAttributeDefinition> requestMap = new LinkedHashMap<Object, ConfigAttributeDefinition>();

	public void afterPropertiesSet() throws Exception {
		init();
	}

	/**
	 * 从数据库加载URL与角色的对应关系
	 */
	public synchronized void init() throws Exception {
		// Authorities whose protectref values are compiled into URL patterns below. The order of
		// this list decides the order in which patterns are later matched.
		List<AuAuthorities> authList = auAuthDao.FindByURL(null);

		// Groups role IDs by authority ID. A LinkedHashSet drops a duplicate role link and keeps
		// the order in which roles first appear.
		Map<String, Set<String>> authRoles = new HashMap<String, Set<String>>();
		for (AuRoleAuth roleAuth : auAuthDao.GetRoleAuthWithURL()) {
			Set<String> roles = authRoles.get(roleAuth.getAuthId());
			if (roles == null) {
				roles = new LinkedHashSet<String>();
				authRoles.put(roleAuth.getAuthId(), roles);
			}
			roles.add(roleAuth.getRoleid());
		}

		// Compiled patterns are the keys, so two authorities with the same trimmed URL share one
		// entry and their roles are merged.
		Map<Object, Set<String>> patternRoles = new LinkedHashMap<Object, Set<String>>();
		for (AuAuthorities auth : authList) {
			String url = auth.getProtectref();
			// A null or blank protectref is skipped, so that authority protects no URL.
			if (url == null || url.trim().equals(""))
				continue;
			Object pattern = urlMatcher.compile(url.trim());
			Set<String> roles = patternRoles.get(pattern);
			if (roles == null) {
				roles = new LinkedHashSet<String>();
				roles.add(Constant.ROLE_ROOT_PROGRAM);
				patternRoles.put(pattern, roles);
			}
			// An authority with no role links still yields a pattern that only the root role can
			// reach.
			if (authRoles.get(auth.getAuthid()) != null)
				roles.addAll(authRoles.get(auth.getAuthid()));
		}

		// The complete map is built in a local variable and assigned to the volatile field
		// afterwards. Concurrent readers therefore see the old or the new map, never a half-built
		// one.
		Map<Object, ConfigAttributeDefinition> map = new LinkedHashMap<Object, ConfigAttributeDefinition>();
		for (Map.Entry<Object, Set<String>> entry : patternRoles.entrySet()) {
			map.put(entry.getKey(), new ConfigAttributeDefinition(entry
					.getValue().toArray(new String[entry.getValue().size()])));
		}
		requestMap = map;
	}

	public ConfigAttributeDefinition getAttributes(Object object)
			throws IllegalArgumentException {
		String url = ((FilterInvocation) object).getRequestUrl();
		// Drops the query string before matching, so "/a/b.do?x=1" is matched as "/a/b.do".
		int q = url.indexOf('?');
		if (q >= 0)
			url = url.substring(0, q);
		url = url.toLowerCase();

		for (Map.Entry<Object, ConfigAttributeDefinition> entry : requestMap
				.entrySet()) {
			// The first match wins. Where patterns overlap, the one inserted earlier (earlier in
			// the FindByURL order) decides the roles.
			if (urlMatcher.pathMatchesUrl(entry.getKey(), url))
				return entry.getValue();
		}
		return LOGIN_REQUIRED;
	}

	/**
	 * Reads whatever map is current at call time. A later init replaces the map rather than
	 * changing this one.
	 */
	public Collection getConfigAttributeDefinitions() {
		return requestMap.values();
	}

	public boolean supports(Class clazz) {
		return FilterInvocation.class.isAssignableFrom(clazz);
	}

	public AuAuthDao getAuAuthDao() {
		return auAuthDao;
	}

	public void setAuAuthDao(AuAuthDao auAuthDao) {
		this.auAuthDao = auAuthDao;
	}

}
