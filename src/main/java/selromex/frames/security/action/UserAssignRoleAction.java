/*
 * Loads, for the user set through setUserId, the roles they hold into rightMap and the roles they
 * lack into leftMap, each keyed by role id with the role name as value, and also reads the user's
 * name. execute calls doUserRole and turns any failure into action errors plus the "error" result.
 * The getters expose the maps and the name after that.
 */
package selromex.frames.security.action;

import com.opensymphony.xwork2.ActionSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.security.dao.UserAssignRoleDao;
import selromex.frames.security.model.AuRoles;
import selromex.util.applicationContext.SpringBeanFactory;

public class UserAssignRoleAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	protected final Logger logger = LoggerFactory
			.getLogger(this.getClass());

	private String userId;
	private String userName;
	private Map<String, String> leftMap = null; // 左边列表
	private Map<String, String> rightMap = null; // 右边列表

	/**
	 * 重载addActionError方法，把异常及其原因链的信息也加入错误信息
	 * 
	 * @param errorMsg
	 * @param e
	 */

	public void addActionError(String errorMsg, Throwable e) {

		// The given message is added first, then one entry per throwable following getCause until
		// it returns null, so the root cause is listed last. e must not be null, because the loop
		// body runs before the test.
		super.addActionError(errorMsg);
		do {
			super.addActionError(e.toString());
			e = e.getCause();

		} while (e != null);

	}

	public String execute() {

		try {
			doUserRole();
		} catch (Exception e) {
			logger.error("读取用户角色列表出错", e);
			addActionError("读取用户角色列表出错", e);
			return "error";
		}
		return "success";

	}

	public void doUserRole() {

		// New maps are made on every call, so nothing from an earlier lookup survives; a role id
		// that appears twice in one list keeps the later name.
		leftMap = new HashMap<String, String>();
		rightMap = new HashMap<String, String>();

		UserAssignRoleDao usrAsgRoleDao = (UserAssignRoleDao) SpringBeanFactory
				.getBean("auUserRoleDao");
		List<AuRoles> userRoleList = usrAsgRoleDao.getUserRoleListByUserId(userId);
		for (AuRoles role : userRoleList) {
			rightMap.put(role.getRoleid(), role.getRolename());
		}
		List<AuRoles> notUserRoleList = usrAsgRoleDao.getUserRoleNotListByUserId(userId);
		for (AuRoles role : notUserRoleList) {
			leftMap.put(role.getRoleid(), role.getRolename());
		}
		// 加载用户名
		this.userName= usrAsgRoleDao.getUserinfo(this.userId).getUsername();
		

	}

	public Map<String, String> getLeftMap() {
		return leftMap;
	}

	public void setLeftMap(Map<String, String> leftMap) {
		this.leftMap = leftMap;
	}

	public Map<String, String> getRightMap() {
		return rightMap;
	}

	public void setRightMap(Map<String, String> rightMap) {
		this.rightMap = rightMap;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
