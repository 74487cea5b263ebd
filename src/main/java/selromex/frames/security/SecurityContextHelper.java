/*
 * Static helpers that answer questions about the user in the current Spring Security context: who
 * they are, which roles they hold, and whether an authorization key is granted. Key checks use
 * authKeyRoles, a key-to-role map that initialize builds on first use and can rebuild on demand.
 * The other lookups fetch DAO beans by name from SpringBeanFactory on each call and query them by
 * the current authentication name or the chosen organization. With no authentication, these
 * lookups return null, an empty list or false.
 */
package selromex.frames.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

import selromex.frames.base.constant.Constant;
import selromex.frames.security.dao.AuAuthDao;
import selromex.frames.security.dao.AuOrganizationDao;
import selromex.frames.security.dao.AuUserInfoDao;
import selromex.frames.security.model.AuAuthorities;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.model.AuRoleAuth;
import selromex.frames.security.model.AuUserinfo;
import selromex.frames.security.model.MyUserDetails;
import selromex.frames.security.service.LoginUserService;
import selromex.util.applicationContext.SpringBeanFactory;

/**
 * 当前登录用户与权限关键字的辅助类
 */
public class SecurityContextHelper {

	/* 授权关键字 -> 拥有该关键字的角色ID */
	private static volatile Map<String, Set<String>> authKeyRoles;

	/**
	 * 从数据库重新加载授权关键字与角色的对应关系
	 */
	public static synchronized void initialize() {
		// The DAO is fetched by bean name on each reload, not held in a field.
		AuAuthDao auAuthDao = (AuAuthDao) SpringBeanFactory.getBean("auAuthDao");

		// Maps authority ID to authority key. If an authority ID appears twice, the later row's
		// key overwrites the earlier one.
		Map<String, String> authIdKey = new HashMap<String, String>();
		for (AuAuthorities auth : auAuthDao.GetWithAuthKeyList()) {
			authIdKey.put(auth.getAuthid(), auth.getAuthkey());
		}

		Map<String, Set<String>> map = new HashMap<String, Set<String>>();
		for (AuRoleAuth roleAuth : auAuthDao.GetRoleAuthWithAuthKey()) {
			// A role link whose authority has no key in the lookup above is skipped, so it grants
			// nothing through checkAuthKey.
			String authKey = authIdKey.get(roleAuth.getAuthId());
			if (authKey == null)
				continue;
			Set<String> roles = map.get(authKey);
			if (roles == null) {
				roles = new HashSet<String>();
				map.put(authKey, roles);
			}
			roles.add(roleAuth.getRoleid());
		}
		// The map is published only once it is complete. The volatile field lets other threads see
		// the full map.
		authKeyRoles = map;
	}

	/**
	 * 当前用户是否拥有授权关键字，关键字为空时不需要权限
	 */
	public static boolean checkAuthKey(String authKey) {
		// A null or empty key short-circuits to true without loading the map or reading the
		// context.
		if (authKey == null || authKey.equals(""))
			return true;
		// Loads the map lazily on the first non-empty key check.
		if (authKeyRoles == null)
			initialize();
		Set<String> roles = authKeyRoles.get(authKey);
		// The root role grants any key, including keys absent from the map. Otherwise one shared
		// role is enough. Example: user roles {A} and key "edit" with roles {A, B} gives true. A
		// key missing from the map (roles is null) gives false.
		for (String role : currentRoles()) {
			if (role.equals(Constant.ROLE_ROOT_PROGRAM))
				return true;
			if (roles != null && roles.contains(role))
				return true;
		}
		return false;
	}

	/**
	 * 当前用户是否拥有角色
	 */
	public static boolean hasRoles(String role) {
		// Exact string comparison against the granted authority names. With no authentication it
		// returns false.
		return currentRoles().contains(role);
	}

	public static SecurityContext getSecurityContext() {
		return SecurityContextHolder.getContext();
	}

	/**
	 * 当前用户ID，未登录时为null
	 */
	public static String getUserId() {
		Authentication auth = getSecurityContext().getAuthentication();
		if (auth == null)
			return null;
		// This name is the ID that getUserinfo and getAuOrganization pass to their DAOs.
		return auth.getName();
	}

	public static LoginUserService getLoginSerivce() {
		return (LoginUserService) SpringBeanFactory.getBean("loginUserService");
	}

	/**
	 * 当前用户的用户信息
	 */
	public static AuUserinfo getUserinfo() {
		String userId = getUserId();
		if (userId == null)
			return null;
		AuUserInfoDao auUserInfoDao = (AuUserInfoDao) SpringBeanFactory
				.getBean("auUserInfoDao");
		return auUserInfoDao.getById(userId);
	}

	/**
	 * 当前用户本次登录所使用的组织，未选择时为null
	 */
	public static AuOrganization getUseOrg() {
		Authentication auth = getSecurityContext().getAuthentication();
		// Only a MyUserDetails principal carries the organization chosen at login. Any other
		// principal type yields null.
		if (auth == null || !(auth.getPrincipal() instanceof MyUserDetails))
			return null;
		String useOrgId = ((MyUserDetails) auth.getPrincipal()).getUseOrgId();
		if (useOrgId == null)
			return null;
		AuOrganizationDao auOrganizationDao = (AuOrganizationDao) SpringBeanFactory
				.getBean("auOrganizationDao");
		return auOrganizationDao.getById(useOrgId);
	}

	/**
	 * 当前用户所属的组织
	 */
	public static List<AuOrganization> getAuOrganization() {
		String userId = getUserId();
		if (userId == null)
			return new ArrayList<AuOrganization>();
		AuOrganizationDao auOrganizationDao = (AuOrganizationDao) SpringBeanFactory
				.getBean("auOrganizationDao");
		return auOrganizationDao.getOrgByUser(userId);
	}

	/**
	 * 当前用户的角色ID
	 */
	private static Set<String> currentRoles() {
		// Builds a new set on each call. Null authorities give an empty set, which makes every
		// role and key check fall through to false.
		Set<String> roles = new HashSet<String>();
		Authentication auth = getSecurityContext().getAuthentication();
		if (auth == null || auth.getAuthorities() == null)
			return roles;
		for (GrantedAuthority ga : auth.getAuthorities()) {
			roles.add(ga.getAuthority());
		}
		return roles;
	}

}
