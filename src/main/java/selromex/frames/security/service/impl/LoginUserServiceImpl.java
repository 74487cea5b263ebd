/*
 * Answers questions about the user logged in on the current web request: their authorities,
 * organizations, roles, user record, the organization in use and its addvcd. Each lookup first
 * takes the principal from the HTTP session through user(), then passes its username or in-use
 * organization id to one of the injected DAOs, which the setters must supply before any call. The
 * session is reached through the Struts action context, so these methods work only on a thread
 * that is serving a Struts request.
 */
package selromex.frames.security.service.impl;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.context.SecurityContext;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.dao.AuAuthDao;
import selromex.frames.security.dao.AuOrganizationDao;
import selromex.frames.security.dao.AuUserInfoDao;
import selromex.frames.security.dao.AuUserOrgDao;
import selromex.frames.security.dao.UserAssignRoleDao;
import selromex.frames.security.model.AuAuthorities;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.model.AuRoles;
import selromex.frames.security.model.AuUserinfo;
import selromex.frames.security.model.MyUserDetails;
import selromex.frames.security.service.LoginUserService;

public class LoginUserServiceImpl implements LoginUserService {
	private AuOrganizationDao auOrganizationDao;
	private AuUserInfoDao auUserInfoDao;
	private AuUserOrgDao auUserOrgDao;
	private AuAuthDao auAuthDao;
	private UserAssignRoleDao userRoleDao;

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Reads the Spring Security context stored in the session under the SPRING_SECURITY_CONTEXT
	 * attribute and casts its principal to MyUserDetails; gives null when the session holds no
	 * context.
	 */
	private MyUserDetails user() {
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession();
		MyUserDetails user = null;
		SecurityContext sc = (SecurityContext) session
				.getAttribute("SPRING_SECURITY_CONTEXT");
		if (sc != null)
			user = (MyUserDetails) sc.getAuthentication().getPrincipal();
		return user;
	}

	public List<AuAuthorities> getAuAuthorities() {
		return auAuthDao.getAuthByUserId(this.user().getUsername());
	}

	public List<AuOrganization> getAuOrganization() {
		return auOrganizationDao.getOrgByUser(this.user().getUsername());
	}

	/**
	 * Uses the organization id carried on the principal, not the stored default, and returns null
	 * without querying when that id is null.
	 */
	public AuOrganization getUseOrg() {
		String useOrgId = this.user().getUseOrgId();
		AuOrganization org = null;
		if (useOrgId != null) {
			org = auOrganizationDao.getById(useOrgId);
		}
		return org;
	}

	/**
	 * Unlike getUseOrg, this reads the default organization id saved for the user through the user
	 * info DAO, so the two results can differ.
	 */
	public AuOrganization getUserDefaultOrg() throws BusinessException {
		String orgId = this.getAuUserInfoDao().getUserDefaultOrg(
				this.user().getUsername());
		AuOrganization org = null;
		if (orgId != null) {
			org = auOrganizationDao.getById(orgId);
		}
		return org;
	}

	public List<AuRoles> getAuRoles() {
		return userRoleDao.getUserRoleListByUserId(this.user().getUsername());
	}

	public AuUserinfo getUserinfo() {
		return getAuUserInfoDao().getById(this.user().getUsername());
	}

	/**
	 * Returns null when no organization is in use; otherwise it looks up the addvcd by that
	 * organization's id.
	 */
	public String getOrgAddvcd() {
		AuOrganization auorg = getUseOrg();
		if (auorg == null)
			return null;
		return auOrganizationDao.getAddvcdByOrgId(auorg.getId());
	}

	public void setAuAuthDao(AuAuthDao auAuthDao) {
		this.auAuthDao = auAuthDao;
	}

	/**
	 * Does not use the logged-in user: the authority string and the resource id go straight to the
	 * authority DAO.
	 */
	public void upAuthOfRes(String auths, String resId)
			throws BusinessException {
		auAuthDao.upAuthOfRes(auths, resId);
	}

	public AuOrganizationDao getAuOrganizationDao() {
		return auOrganizationDao;
	}

	public void setAuOrganizationDao(AuOrganizationDao auOrganizationDao) {
		this.auOrganizationDao = auOrganizationDao;
	}

	public AuUserInfoDao getAuUserInfoDao() {
		return auUserInfoDao;
	}

	public void setAuUserInfoDao(AuUserInfoDao auUserInfoDao) {
		this.auUserInfoDao = auUserInfoDao;
	}

	public AuUserOrgDao getAuUserOrgDao() {
		return auUserOrgDao;
	}

	public void setAuUserOrgDao(AuUserOrgDao auUserOrgDao) {
		this.auUserOrgDao = auUserOrgDao;
	}

	public UserAssignRoleDao getUserRoleDao() {
		return userRoleDao;
	}

	public void setUserRoleDao(UserAssignRoleDao userRoleDao) {
		this.userRoleDao = userRoleDao;
	}

}
