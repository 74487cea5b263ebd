/*
 * Reads and writes the default organization id stored on a user record, and throws
 * BusinessException when no user has the given id.
 */
package selromex.frames.security.dao;

import selromex.frames.base.dao.ibatis.GenericIBatisDao;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuUserinfo;

public class AuUserInfoDao extends GenericIBatisDao<AuUserinfo, String> {

	public String getUserDefaultOrg(String userId) throws BusinessException {
		
		AuUserinfo user=this.getById(userId);
		if(user==null){
			throw new BusinessException("找不到userId为：["+userId+"]的用户");
		}else{			
			return user.getOrgid();		
		}
	}
	public void setUserDefaultOrg(String userId,String orgId) throws BusinessException {
		
		
		// The whole record is loaded, its orgid is replaced, and the record is written back with
		// updateById.
		AuUserinfo user=this.getById(userId);
		if(user==null){
			throw new BusinessException("找不到userId为：["+userId+"]的用户");
		}else{			
			 user.setOrgid(orgId);
			 updateById(user);
		
		}
	}

	
}
