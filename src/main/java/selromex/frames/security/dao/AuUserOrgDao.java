/*
 * Looks up user-organization rows by the USERID column, either as a list or as a count, through
 * Condition queries on GenericIBatisDao.
 */
package selromex.frames.security.dao;

import java.util.List;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.GenericIBatisDao;
import selromex.frames.security.model.AuUserOrg;

/**
 * 用户组织查询类
 */
public class AuUserOrgDao extends GenericIBatisDao<AuUserOrg, Long> {

	public List<AuUserOrg> getAuUserOrgByUserId(String userId) {
		
		Condition cond = new Condition();
		cond.addCriterion("USERID", "=", userId);
		
		return list(cond);
	}
	
	/**
	 * Uses the same USERID criterion as the list method but returns only the row count.
	 */
	public int countOrgByUserId(String userId) {
		
		Condition cond = new Condition();
		cond.addCriterion("USERID", "=", userId);
		
		return count(cond);
	}
}
