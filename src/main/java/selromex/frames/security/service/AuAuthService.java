package selromex.frames.security.service;

import selromex.frames.exception.baseExp.BusinessException;

/**
 * 权限服务
 */
public interface AuAuthService {

	/**
	 * 更新权限对应的资源
	 * 
	 * @param authIds
	 *            逗号分隔的权限ID
	 * @param resId
	 *            资源ID
	 */
	void upAuthOfRes(String authIds, String resId) throws BusinessException;

}
