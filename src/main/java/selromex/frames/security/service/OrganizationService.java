package selromex.frames.security.service;

import java.util.List;

import selromex.frames.base.service.GenericService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuOrganization;

/**
 * 组织机构服务
 */
public interface OrganizationService extends
		GenericService<AuOrganization, String> {

	/**
	 * 用户所有组织的树XML
	 */
	String allUserOrgTree(String userId);

	/**
	 * 指定组织的下一级组织的树XML
	 */
	String getOrgNextChildrenXml(String parentId);

	/**
	 * 指定组织下类型为type的下一级组织
	 */
	List<AuOrganization> getChildren(String orgId, String type);

	/**
	 * 根组织
	 */
	List<AuOrganization> getOrgRoot() throws BusinessException;

	/**
	 * 用户所属的组织
	 */
	List<AuOrganization> getOrgByUserId(String userId);

	/**
	 * 指定组织的所有下级组织
	 */
	List<AuOrganization> getAllChildren(String orgId);

	/**
	 * 用户的默认组织ID
	 */
	String getUserDefaultOrg(String userId);

	/**
	 * 设置用户的默认组织
	 */
	void setUserDefaultOrg(String userId, String orgId)
			throws BusinessException;

	/**
	 * 给用户增加组织
	 */
	void saveOrgByUser(String userId, String[] orgIds);

	/**
	 * 给组织增加用户
	 */
	void saveUserByOrg(String orgId, String[] userIds);

	/**
	 * 移除用户的组织
	 */
	void removeUserOrg(String userId, String[] orgIds);

}
