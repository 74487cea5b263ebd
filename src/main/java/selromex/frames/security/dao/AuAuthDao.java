/*
 * An iBATIS DAO for authority records. Most methods run one named mapped statement and return its
 * rows, covering role-authority pairings and a user's authorities. FindByURL instead builds a
 * Condition and runs it through the inherited list method. upAuthOfRes writes one resource id onto
 * a set of authorities.
 */
package selromex.frames.security.dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.GenericIBatisDao;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.DataAccessException;
import selromex.frames.security.model.AuAuthorities;
import selromex.frames.security.model.AuRoleAuth;
import selromex.frames.security.model.AuRoles;

public class AuAuthDao extends GenericIBatisDao<AuAuthorities, String> {

	public List<AuRoles> GetAuthRoles(String authId) {
		return getSqlMapClientTemplate().queryForList(
				"AuAuthorities.GetRolesByAuthId", authId);
	}

	
	public List<AuRoleAuth> GetRoleAuthAll() {
		return getSqlMapClientTemplate().queryForList(
				"AuAuthorities.GetRoleIdAuthId");
	}
	
	public List<AuRoleAuth> GetRoleAuthWithURL() {
		return getSqlMapClientTemplate().queryForList(
				"AuAuthorities.GetRoleIdAuthIdWithURL");
	}

	public List<AuRoleAuth> GetRoleAuthWithAuthKey() {
		return getSqlMapClientTemplate().queryForList(
				"AuAuthorities.GetRoleIdAuthIdWithAuthKey");
	}
	
	
	// 获取URL类型的权限，url不为空时只取该URL的
	public List<AuAuthorities> FindByURL(String url) throws DataAccessException,
			SQLException {

		Condition cond = new Condition();
		// Authtype is always limited to URL, while Protectref is constrained only when url is
		// non-null, so a null url returns every URL authority.
		cond.addCriterion("Authtype", "=", "URL");
		if (url != null)
			cond.addCriterion("Protectref", "=", url);
		
		// 按Protectref的长度倒序排列
		String dbPdname=this.getDBProductName();
		// Only a product name matching "mssql" gets len; oracle, db2, MySQL and any unrecognized
		// product name all use length.
		if (dbPdname.equalsIgnoreCase("oracle")
				|| dbPdname
				.equalsIgnoreCase("db2")
				|| dbPdname
				.equalsIgnoreCase("MySQL")) {
			cond.setOrderBy("length(Protectref)", 2);
		} else if (dbPdname.equalsIgnoreCase("mssql")) {
			cond.setOrderBy("len(Protectref)", 2);
		}else{
			cond.setOrderBy("length(Protectref)", 2);
		}
		
		return list(cond);
	}

	public List<AuAuthorities> GetWithAuthKeyList() {

		return getSqlMapClientTemplate()
				.queryForList("AuAuthorities.GetWithAuthKeyList");
	}

	/**
	 * 更新权限对应的资源
	 * 
	 * @param auths 逗号分隔的权限ID
	 * @param resId
	 * @throws BusinessException 
	 */
	public void upAuthOfRes(String auths, String resId) throws BusinessException {

		if(auths==null)
			throw new BusinessException("没有要更新的权限数据！");
		  	  
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("resId", resId);
		// Splitting "a1,a2" gives ["a1","a2"], which is passed as one array parameter so a single
		// update statement covers every id. Trailing empty pieces are dropped by split, but an
		// empty string still yields one empty id.
		String[] authId = auths.split(",");
		para.put("authId", authId);
		
		getSqlMapClientTemplate().update(
				"AuAuthorities.UpdateResByAuthId", para);
	}

	/**
	 * 获取用户已有的权限
	 *
	 * @param userId
	 */
	public List<AuAuthorities> getAuthByUserId(String userId) {
		return	getSqlMapClientTemplate().queryForList("AuAuthorities.GetAuthByUserId", userId);
	}
	public static void main(String[] args) {
		AuAuthDao au =new AuAuthDao();
		au.getAll();
	}
}
