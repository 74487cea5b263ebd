package selromex.frames.security.service;

import java.util.List;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuAuthorities;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.model.AuRoles;
import selromex.frames.security.model.AuUserinfo;

/**
 * 当前登录用户的信息服务
 */
public interface LoginUserService {

	/**
	 * 获取用户已有的权限
	 */
	List<AuAuthorities> getAuAuthorities();

	/**
	 * 获取用户可以访问的组织
	 */
	List<AuOrganization> getAuOrganization();

	/**
	 * 获取用户本次登录所使用的组织
	 */
	AuOrganization getUseOrg();

	/**
	 * 获取用户的默认组织
	 */
	AuOrganization getUserDefaultOrg() throws BusinessException;

	/**
	 * 获取用户的角色
	 */
	List<AuRoles> getAuRoles();

	/**
	 * 获取用户信息
	 */
	AuUserinfo getUserinfo();

	/**
	 * 获取用户所使用组织所属行政区的组织ID
	 */
	String getOrgAddvcd();

	/**
	 * 更新权限对应的资源
	 * 
	 * @param auths
	 *            逗号分隔的权限ID
	 * @param resId
	 *            资源ID
	 */
	void upAuthOfRes(String auths, String resId) throws BusinessException;

}
