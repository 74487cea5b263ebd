package selromex.frames.security.service;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuOrganization;

/**
 * 当前登录用户的信息服务
 */
public interface LoginUserService {

	/**
	 * 获取用户的默认组织
	 */
	AuOrganization getUserDefaultOrg() throws BusinessException;

	/**
	 * 获取用户所使用组织所属行政区的组织ID
	 */
	String getOrgAddvcd();

}
