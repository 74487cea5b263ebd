/*
 * Replaces the whole set of resources granted to one role, then reloads the cached security
 * metadata so the new grants take effect. Old grants are deleted first and one AuRoleResource row
 * is saved per comma-separated id; a DataAccessException returns "error" before the reload runs.
 */
package selromex.frames.security.action;

import com.opensymphony.xwork2.ActionSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.exception.baseExp.DataAccessException;
import selromex.frames.security.MySecureResourceFilter;
import selromex.frames.security.SecurityContextHelper;
import selromex.frames.security.dao.ResourceDao;
import selromex.frames.security.model.AuRoleResource;
import selromex.util.applicationContext.SpringBeanFactory;

public class ModifyResourceTreeAction extends ActionSupport {

	private static final long serialVersionUID = 6631969264669801406L;

	private String RoleResIdData;

	private String RoleId;

	final protected Logger logger = LoggerFactory.getLogger(getClass());

	public String execute() throws Exception {

		ResourceDao rtd = (ResourceDao) SpringBeanFactory.getBean("auRoleResourceDao");
		try {
			// Deleting before inserting makes each submission a full replacement: a blank
			// RoleResIdData leaves the role with none, and "3,7" saves two rows, resid 3 and resid
			// 7.
			rtd.deleteRoleResource(RoleId);
			
			if (!RoleResIdData.trim().equals("")) {
				String[] strResId = RoleResIdData.split(",");
				int i = 0;
				for (i = 0; i < strResId.length; i++) {
					AuRoleResource arre = new AuRoleResource();
					arre.setRoleid(RoleId);
					arre.setResid(strResId[i]);
					rtd.saveRoleRes(arre);
				}
			}
		} catch (DataAccessException e) {
			logger.error("修改角色资源出错",e);
			super.addActionError("修改角色资源出错");
			return "error";
		}

		// 重新初始化
		MySecureResourceFilter mySecureResourceFilter = (MySecureResourceFilter) SpringBeanFactory
				.getBean("databaseFilterInvocationDefinitionSource");
		// The filter and security context are reloaded only after the save succeeded.
		mySecureResourceFilter.init();
		SecurityContextHelper.initialize();

		return "restree";
	}

	public String getRoleId() {
		return RoleId;
	}

	public void setRoleId(String roleId) {
		RoleId = roleId;
	}

	public String getRoleResIdData() {
		return RoleResIdData;
	}

	public void setRoleResIdData(String roleResIdData) {
		RoleResIdData = roleResIdData;
	}
}
