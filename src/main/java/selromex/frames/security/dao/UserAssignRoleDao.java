/*
 * Manages the link records between users and roles through an injected BaseIBatisDao, which must
 * be set with setBaseIBatisDao before any other call. A user's roles are read by listing their
 * link rows and then loading each role by ID. The roles a user lacks are found by subtracting
 * those from all enabled roles. Writes and whole-list reads log a DataAccessException and rethrow
 * it, while single lookups and the users-by-role query log it and return null.
 */
package selromex.frames.security.dao;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.base.dao.ibatis.BaseIBatisDao;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.exception.baseExp.DataAccessException;
import selromex.frames.security.model.AuRoles;
import selromex.frames.security.model.AuUserRole;
import selromex.frames.security.model.AuUserinfo;

/**
 * 用户与角色关系的DAO
 */
public class UserAssignRoleDao {

	/**
	 * Every method dereferences this field, so calling one before the setter runs throws
	 * NullPointerException.
	 */
	private BaseIBatisDao baseIBatisDao;

	/**
	 * getClass() makes log entries carry the runtime subclass name.
	 */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 默认构造函数，受保护的
	 */
	protected UserAssignRoleDao() {

	}

	/**
	 * 获取指定用户已拥有的所有角色列表
	 * 
	 * @param userId
	 * @return 用户已拥有的角色列表
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<AuRoles> getUserRoleListByUserId(String userId) {
		// 1)定义一个要存放的数据List集合
		List<AuUserRole> usrRoleList = null;

		Condition conds = new Condition();
		conds.addCriterion("userId", "=", userId);
		usrRoleList = this.baseIBatisDao.list(AuUserRole.class, conds);

		List<AuRoles> roleList = new ArrayList<AuRoles>();
		// Each link row costs one more query: three links mean four queries in all.
		for (AuUserRole usrRole : usrRoleList) {
			AuRoles role = this.baseIBatisDao.getById(AuRoles.class,
					usrRole.getRoleid());
			// A link whose role can't be loaded is logged and skipped, so the result can be
			// shorter than the link rows.
			if (role == null) {
				logger.error("找不到用户:" + userId + "所对应的角色，角色ID为:"
						+ usrRole.getRoleid());
				continue;
			}
			roleList.add(role);
		}
		return roleList;
	}

	/**
	 * 获取指定用户未拥有的所有角色列表
	 * 
	 * @param userId
	 * @return 当前数据库中用户未拥有的角色列表（不含根程序角色与匿名角色）
	 * 
	 */
	public List<AuRoles> getUserRoleNotListByUserId(String userId) {
		// Owned roles are not filtered by enabled, but only enabled roles appear in allRoleList,
		// so owned disabled roles never affect the result.
		List<AuRoles> roleList = getUserRoleListByUserId(userId);

		List<AuRoles> allRoleList = getAllRoles();

		List<AuRoles> notUserRoleList = new ArrayList<AuRoles>();
		// 设置一个标记，如果当前角色已被当前用户所拥有，则去除
		boolean delFlag = false;
		for (AuRoles role : allRoleList) {
			// The two reserved IDs are compared after trim() and are never offered, even if the
			// user lacks them.
			if (role.getRoleid().trim()
					.equals("ROLE_ROOT_PROGRAM_______________")) {
				continue;
			}
			if (role.getRoleid().trim()
					.equals("ROLE_ANONYMOUS__________________")) {
				continue;
			}
			// Reset for each candidate role, so one match doesn't carry over to the next.
			delFlag = false;
			// A linear scan with untrimmed IDs. With all roles {A, B} and owned {A}, A matches and
			// only B is returned.
			for (AuRoles uRole : roleList) {
				if (role.getRoleid().equals(uRole.getRoleid())) {
					delFlag = true;
					break;
				}
			}
			if (!delFlag) {
				notUserRoleList.add(role);
			}
		}
		return notUserRoleList;
	}

	/**
	 * 获取指定ID的用户
	 */
	public AuUserinfo getUserinfo(String userId) {
		AuUserinfo aui = null;
		try {
			// On a DataAccessException this returns null, so callers can't tell a failure from no
			// result.
			aui = baseIBatisDao.getById(AuUserinfo.class, userId);
		} catch (DataAccessException e) {
			logger.error("获取用户ID为[" + userId + "]的数据失败", e);
		}
		return aui;
	}

	/**
	 * 获取指定ID的角色
	 */
	public AuRoles getRole(String roleId) {
		AuRoles ar = null;
		try {
			ar = baseIBatisDao.getById(AuRoles.class, roleId);
		} catch (DataAccessException e) {
			logger.error("获取角色ID为[" + roleId + "]的数据失败", e);
		}
		return ar;
	}

	/**
	 * 获取所有启用的角色数据
	 * 
	 * @return 角色的List集合
	 */
	@SuppressWarnings("unchecked")
	public List<AuRoles> getAllRoles() {
		List<AuRoles> list = new ArrayList<AuRoles>();

		AuRoles ar = new AuRoles();
		// Query-by-example: setting enabled limits the list to enabled roles.
		ar.setEnabled(true);
		try {
			list = baseIBatisDao.list(ar);
		} catch (DataAccessException e) {
			logger.error("获取所有角色数据失败", e);
			// Rethrown, so the preset empty list is never returned on failure.
			throw e;
		}
		return list;
	}

	/**
	 * 判断指定用户是否拥有指定角色
	 */
	@SuppressWarnings("unchecked")
	public boolean checkHasRole(String userId, String roleId) {
		Condition conds = new Condition();
		conds.addCriterion("userId", "=", userId);
		conds.addCriterion("roleId", "=", roleId);
		// The pair is owned when at least one matching link row exists.
		if (this.baseIBatisDao.count(AuUserRole.class, conds).intValue() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 根据指定的用户ID删除该用户与角色的关系
	 * 
	 * @param userId
	 */
	public void deleteUserRole(String userId) {
		try {
			Condition cond = new Condition();
			cond.addCriterion("userId", "=", userId);
			// Removes every link of the user, whatever the role.
			baseIBatisDao.remove(AuUserRole.class, cond);
		} catch (DataAccessException e) {
			logger.error("删除用户与角色的关系数据失败", e);
			throw e;
		}
	}

	/**
	 * 根据指定的用户ID,角色ID删除该用户与角色的关系
	 * 
	 * @param userId
	 * @param roleId
	 */
	public void deleteUserRole(String userId, String roleId) {
		try {
			Condition cond = new Condition();
			cond.addCriterion("userId", "=", userId);
			cond.addCriterion("roleId", "=", roleId);
			// Removes only links matching both IDs.
			baseIBatisDao.remove(AuUserRole.class, cond);
		} catch (DataAccessException e) {
			logger.error("删除用户与角色的关系数据失败", e);
			throw e;
		}
	}

	/**
	 * 给某一个指定的用户新增角色
	 * 
	 * @param roleId
	 *            角色ID
	 * @param userId
	 *            用户ID
	 */
	public void saveUserRole(String roleId, String userId) {
		// 1)如果传入的是空的数据，则新增失败
		if (roleId == null || roleId.equals("")) {
			// Note the argument order is roleId first; empty or null IDs are rejected before any
			// database call.
			throw new RuntimeException("新增用户与角色的关系数据时，角色ID为空，无法保存");
		}
		if (userId == null || userId.equals("")) {
			throw new RuntimeException("新增用户与角色的关系数据时，用户ID为空，无法保存");
		}
		// 2)新增用户与角色的关系数据
		AuUserRole arr = new AuUserRole();
		arr.setRoleid(roleId);
		arr.setUserid(userId);
		try {
			// Nothing here checks for an existing pair; checkHasRole can test that first.
			baseIBatisDao.create(arr);
		} catch (DataAccessException e) {
			logger.error("新增用户与角色的关系数据失败", e);
			throw e;
		}
	}

	/**
	 * 根据角色ID获取所对应的用户
	 * 
	 * @param roleId
	 * @return 用户列表，获取失败时为null
	 */
	@SuppressWarnings("unchecked")
	public List<AuUserinfo> getUserListByRoleId(String roleId) {
		List<AuUserinfo> userList = null;
		try {
			userList = baseIBatisDao.getSqlMapClientTemplate()
					.queryForList("AuUserinfo.getUserByRoleId", roleId);
		} catch (DataAccessException e) {
			// The exception is not passed to the logger, and null is returned instead of a list.
			logger.error("获取角色ID为[" + roleId + "]的用户列表失败");
		}
		return userList;
	}

	public BaseIBatisDao getBaseIBatisDao() {
		return baseIBatisDao;
	}

	public void setBaseIBatisDao(BaseIBatisDao baseIBatisDao) {
		this.baseIBatisDao = baseIBatisDao;
	}
}
