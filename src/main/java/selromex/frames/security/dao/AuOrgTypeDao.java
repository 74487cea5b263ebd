/*
 * Generic iBATIS data access for AuOrgType records keyed by String, with no added methods.
 */
package selromex.frames.security.dao;

import selromex.frames.base.dao.ibatis.GenericIBatisDao;
import selromex.frames.security.model.AuOrgType;

public class AuOrgTypeDao extends GenericIBatisDao<AuOrgType, String> {

	
}
