/*
 * Replaces a user's role set. execute deletes every existing role link for userId, then saves one
 * link for each non-empty id in the colon-separated roleIdList. It then evicts the user from the
 * user cache so the next lookup reloads the new roles.
 */
package selromex.frames.security.action;

import org.springframework.security.providers.dao.UserCache;

import selromex.frames.security.dao.UserAssignRoleDao;
import selromex.util.applicationContext.SpringBeanFactory;

public class InsertUserRolesAction {

	private UserAssignRoleDao uard = null;

	private String userId = null;

	private String roleIdList;

	public String execute() throws Exception {

		uard = (UserAssignRoleDao) SpringBeanFactory
				.getBean("auUserRoleDao");
		// Deletion comes first, so an empty roleIdList leaves the user with no roles.
		uard.deleteUserRole(userId);
		// For example "r1::r2:" splits to r1, "" and r2, since split drops trailing empties; the
		// empty entry is skipped, so two links are saved.
		String[] strRolesId = roleIdList.split(":");
		for (int i = 0; i < strRolesId.length; i++) {
			if (strRolesId[i].equals("")) {
				continue;
			}
			uard.saveUserRole(strRolesId[i], userId);
		}
		UserCache userCache = (UserCache) SpringBeanFactory
				.getBean("userCache");
		userCache.removeUserFromCache(userId);

		return "success";
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleIdList() {
		return roleIdList;
	}

	public void setRoleIdList(String roleIdList) {
		this.roleIdList = roleIdList;
	}

}
