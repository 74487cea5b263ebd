/*
 * A DAO over a tree of organizations linked by parentId. It finds roots, direct children and whole
 * subtrees, lists the organizations a user may access, and walks up to the nearest ancestor of
 * type "0000". Queries built on a Condition sort by type and then id, while subtree queries pick a
 * mapped statement for each database product.
 */
package selromex.frames.security.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.GenericIBatisDao;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.security.model.AuOrganization;

public class AuOrganizationDao extends
		GenericIBatisDao<AuOrganization, String> {


	public List<AuOrganization> getRoot() {

		Condition cond = new Condition();
		// Joining the criteria with OR makes them alternatives, so a root is any row whose
		// parentId is null or empty.
		cond.setConnection2Or();
		cond.addIsNULL("parentId");
		cond.addCriterion("parentId", "=", "");
		cond.addOrder(Order.asc("type"));
		cond.addOrder(Order.asc("id"));

		return list(cond);
	}

	public List<AuOrganization> getChildren(String orgId) {

		Condition cond = new Condition();
		cond.addCriterion("parentId", "=", orgId);
		cond.addOrder(Order.asc("type"));
		cond.addOrder(Order.asc("id"));
		return list(cond);
	}

	public List<AuOrganization> getChildren(String orgId, String type) {

		Condition cond = new Condition();
		cond.addCriterion("parentId", "=", orgId);
		cond.addCriterion("type", "=", type);
		cond.addOrder(Order.asc("type"));
		cond.addOrder(Order.asc("id"));
		return list(cond);
	}

	public List<AuOrganization> getAllChildren(String orgId) {
		// The typed local selects the String overload; a bare null literal would be ambiguous
		// between the String and String[] overloads.
		String type = null;
		return getAllChildren(orgId, type);
	}

	public List<AuOrganization> getAllChildren(String orgId, String type) {

		if (type == null) {
			return getAllChildren(orgId, new String[] {});
		} else {
			return getAllChildren(orgId, new String[] { type });
		}

	}

	/**
	 * 获取当前orgId下所有类型为type的下级组织
	 * 
	 * @param orgId
	 * @param type
	 */
	public List<AuOrganization> getAllChildren(String orgId, String[] type) {

		List<AuOrganization> orgList = null;

		Map<String, Object> para = new HashMap<String, Object>();
		para.put("orgId", orgId);
		// An empty array leaves the "type" key out of the parameters entirely, so the mapped
		// statement receives only orgId.
		if (type.length > 0)
			para.put("type", type);

		// Unlike FindByURL in AuAuthDao, an unrecognized database product throws a
		// RuntimeException here instead of falling back to a default statement.
		if (getDBProductName().equalsIgnoreCase("oracle")) {
			orgList = getSqlMapClientTemplate().queryForList(
					"AuOrganization.getSubOrg", para);
		} else if (getDBProductName().equalsIgnoreCase("mssql")) {
			orgList = getSqlMapClientTemplate().queryForList(
					"AuOrganization.getSubOrg_MsSql", para);
		} else if (getDBProductName().equalsIgnoreCase("MySql")) {
			orgList = getSqlMapClientTemplate().queryForList(
					"AuOrganization.getSubOrg_MySql", para);
		} else if (getDBProductName().equalsIgnoreCase("db2")) {
			orgList = getSqlMapClientTemplate().queryForList(
					"AuOrganization.getSubOrg_Db2", para);
		} else {
			throw new RuntimeException("当前使用数据库(" + getDBProductName()
					+ ")的子组织查询暂未实现");
		}

		return orgList;
	}

	/**
	 * 获取用户可以访问的组织
	 *
	 * @param userId
	 */
	public List<AuOrganization> getOrgByUser(String userId) {
		Map<String, String> param = new HashMap<String, String>();

		param.put("userId", userId);

		return getSqlMapClientTemplate().queryForList(
				"AuOrganization.getOrgListByUser", param);
	}

	

	public String getAddvcdByOrgId(String orgId) {
		
		// Starting from orgId itself, the loop climbs while the current organization's type is not
		// "0000" and it has a non-empty parent. It returns the first organization of type "0000"
		// or the top of the chain, so an organization that is already of type "0000" returns its
		// own id.
		AuOrganization org = getById(orgId);
		// 向上查找，直到类型为0000的组织或根组织
		while(true){
			if(!org.getType().equals("0000")&&org.getParentid()!=null&&!org.getParentid().equals("")){
				org = getById(org.getParentid());
			}else{				
				break;
			}
		}
		return org.getId();
	}
	
	public static void main(String[] args) {
		
		AuOrganizationDao dao = new AuOrganizationDao();
		
		
		List<AuOrganization> list = dao.getAllChildren("000000000","0000");
		for (AuOrganization org : list) {
			System.out.println(org.getName());
		}
		System.out.println(list.size());
		
	}

}
