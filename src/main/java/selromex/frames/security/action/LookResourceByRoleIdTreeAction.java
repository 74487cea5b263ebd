/*
 * Prepares the resource tree view for one role. execute builds the tree XML for roleId through
 * CreateRoleResourceTree and looks up the role through the user-role DAO to get its name. It
 * returns "restree" with strXML and roleName filled in for the view.
 */
package selromex.frames.security.action;

import selromex.frames.security.dao.UserAssignRoleDao;
import selromex.frames.security.model.AuRoles;
import selromex.frames.security.service.impl.CreateRoleResourceTree;
import selromex.util.applicationContext.SpringBeanFactory;

public class LookResourceByRoleIdTreeAction {

	private static final long serialVersionUID = 1L;

	private String strXML;

	private String roleId;

	private String roleName;

	public String execute() throws Exception {

		CreateRoleResourceTree crr = new CreateRoleResourceTree(roleId);
		UserAssignRoleDao urd = (UserAssignRoleDao) SpringBeanFactory
				.getBean("auUserRoleDao");
		// roleName and strXML are outputs, read through their getters after execute has run.
		AuRoles ar = urd.getRole(roleId);
		roleName = ar.getRolename();
		strXML = crr.createAndPaserTreeXml();
		return "restree";
	}

	public String getStrXML() {
		return strXML;
	}

	public void setStrXML(String strXML) {
		this.strXML = strXML;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

}
