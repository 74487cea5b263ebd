/*
 * Passes upAuthOfRes straight to the injected AuAuthDao and adds no checks of its own. The DAO
 * must be set through the setter before the first call.
 */
package selromex.frames.security.service.impl;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.dao.AuAuthDao;
import selromex.frames.security.service.AuAuthService;

/**
 * 权限服务实现
 */
public class AuAuthServiceImpl implements AuAuthService {

	private AuAuthDao auAuthDao;

	public void upAuthOfRes(String authIds, String resId)
			throws BusinessException {
		// The comma-separated authority IDs are handed to the DAO unparsed. Any BusinessException
		// from the DAO reaches the caller unchanged.
		auAuthDao.upAuthOfRes(authIds, resId);
	}

	public AuAuthDao getAuAuthDao() {
		return auAuthDao;
	}

	public void setAuAuthDao(AuAuthDao auAuthDao) {
		this.auAuthDao = auAuthDao;
	}

}
