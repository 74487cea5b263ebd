/*
 * Serves an organization tree and the links between users and organizations. The tree methods
 * either build dom4j XML fragments for a tree widget from DAO query results or pass child and
 * ancestor lookups to AuOrganizationDao. The link methods add or remove rows through AuUserOrgDao
 * and keep each user's default organization in AuUserInfoDao. The three DAOs are injected through
 * setters and must be set before the service methods run. Methods that change links run in a
 * required transaction, and a failure to set the default organization is logged rather than
 * thrown.
 */
package selromex.frames.security.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.dao.AuOrganizationDao;
import selromex.frames.security.dao.AuUserInfoDao;
import selromex.frames.security.dao.AuUserOrgDao;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.model.AuUserOrg;
import selromex.frames.security.model.AuUserinfo;
import selromex.frames.security.service.OrganizationService;
import selromex.util.applicationContext.SpringBeanFactory;

public class OrganizationServiceImpl extends
		GenericServiceImpl<AuOrganization, String> implements
		OrganizationService {
	private AuOrganizationDao auOrganizationDao;
	private AuUserInfoDao auUserInfoDao;
	private AuUserOrgDao auUserOrgDao;
	/**
	 * Built from getClass(), so log entries name the runtime class, including any subclass.
	 */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public String allUserOrgTree(String userId) {
		// Each row is a map. String.valueOf turns a missing key into the text "null" rather than
		// failing.
		List<Map<String, String>> list = this.getAuOrganizationDao()
				.getSqlMapClientTemplate().queryForList(
						"AuOrganization.getOrgListByUserXml", userId);

		Document document = DocumentHelper.createDocument();
		Element rootElement = document.addElement("tree");
		rootElement.addAttribute("id", "0");

		for (Map<String, String> org : list) {
			Element ele = rootElement.addElement("item");
			// The item id comes from the row's "id" key, while the userdata element below carries
			// the separate "orgId" key.
			ele.addAttribute("id", String.valueOf(org.get("id")));
			ele.addAttribute("text", String.valueOf(org.get("orgName")));
			ele.addAttribute("im0", "group.gif");
			ele.addAttribute("im1", "group.gif");
			// defaultString turns a null note into "", so every item gets a tooltip attribute.
			ele.addAttribute("tooltip", StringUtils.defaultString(org.get("note")));
			Element userdata = ele.addElement("userdata");
			userdata.addAttribute("name", "id");
			userdata.setText(String.valueOf(org.get("orgId")));
		}

		// Returns only the root element's markup, without an XML declaration.
		return rootElement.asXML();
	}

	@Override
	public String getOrgNextChildrenXml(String parentId) {

		Document document = DocumentHelper.createDocument();
		Element rootElement = document.addElement("tree");
		// A null parentId throws NullPointerException here, before any query.
		rootElement.addAttribute("id", parentId.toString());

		List<AuOrganization> orgList = auOrganizationDao.getChildren(parentId);
		for (AuOrganization org : orgList) {
			Element ele = rootElement.addElement("item");
			ele.addAttribute("id", String.valueOf(org.getId()));
			ele.addAttribute("text", String.valueOf(org.getName()));
			// Every item is marked as having children without checking whether it does.
			ele.addAttribute("child", "1");
		}

		return rootElement.asXML();
	}

	public List<AuOrganization> getChildren(String orgId) {
		return this.auOrganizationDao.getChildren(orgId);
	}

	public List<AuOrganization> getChildren(String orgId, String type) {
		return this.auOrganizationDao.getChildren(orgId, type);
	}

	public List<AuOrganization> getAllChildren(String orgId) {
		return this.auOrganizationDao.getAllChildren(orgId);
	}

	public List<AuOrganization> getAllChildren(String orgId, String type) {
		return this.auOrganizationDao.getAllChildren(orgId, type);
	}

	public List<AuOrganization> getAllChildren(String orgId, String[] type) {
		return this.auOrganizationDao.getAllChildren(orgId, type);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveOrgByUser(String userId, String[] orgIds) {
		if (userId == null) {
			throw new RuntimeException("新增用户组织时得到的userId为空");
		}
		// Counted before any insert, so the flag records whether the user had no organizations
		// before this call.
		int orgcount = getAuUserOrgDao().countOrgByUserId(userId);
		boolean flag = false;
		if (orgcount == 0) {
			flag = true;
		}
		// A null orgIds array throws NullPointerException. Empty entries are skipped.
		for (int i = 0; i < orgIds.length; i++) {
			String orgId = orgIds[i];
			if (StringUtils.isNotEmpty(orgId)) {
				AuUserOrg domain = new AuUserOrg();
				domain.setOrgid(orgId);
				domain.setUserid(userId);
				// The lookup stops a second link row for a pair that already exists.
				List hasList = getAuUserOrgDao().list(domain);
				if (hasList == null || hasList.size() == 0 || hasList.isEmpty()) {
					getAuUserOrgDao().create(domain);
				}
				// Only the first non-empty id becomes the default. For example, with no prior
				// links and orgIds {"", "A", "B"}, the default is A.
				if (flag) {
					flag = false;
					try {
						setUserDefaultOrg(userId, orgId);
					} catch (BusinessException e) {
						logger.error("设置用户默认组织时出错", e);
					}
				}
			}
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveUserByOrg(String orgId, String[] userIds) {
		if (orgId == null) {
			throw new RuntimeException("新增组织下的用户时得到的orgId为空");
		}
		for (String userId : userIds) {
			if (StringUtils.isNotEmpty(userId)) {
				// Read before the insert below, so the new link does not make the count nonzero.
				int orgcount = getAuUserOrgDao().countOrgByUserId(userId);
				AuUserOrg domain = new AuUserOrg();
				domain.setOrgid(orgId);
				domain.setUserid(userId);
				List hasList = getAuUserOrgDao().list(domain);
				if (hasList == null || hasList.size() == 0 || hasList.isEmpty()) {
					getAuUserOrgDao().create(domain);
				}
				// 用户原先没有任何组织时，将当前组织作为默认组织
				if (orgcount == 0) {
					try {
						setUserDefaultOrg(userId, orgId);
					} catch (BusinessException e) {
						logger.error("设置用户的默认组织出错", e);
					}
				}
			}
		}

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeUserOrg(String userId, String[] orgIds) {
		if (userId == null) {
			throw new RuntimeException("移除用户组织时得到的userId为空");
		}
		// The default is read before any removal, so the code can tell whether it is among the
		// removed ids.
		String defOrgId = this.getUserDefaultOrg(userId);
		boolean flag = false;
		for (String id : orgIds) {
			AuUserOrg userOrg = new AuUserOrg();
			userOrg.setUserid(userId);
			userOrg.setOrgid(id);
			// Remove is called for every id, including ids the user was never linked to.
			getAuUserOrgDao().remove(userOrg);
			if (defOrgId != null) {
				if (defOrgId.equals(id))
					flag = true;
			}
		}
		if (flag) {
			List<AuUserOrg> auorgList = getAuUserOrgDao().getAuUserOrgByUserId(
					userId);
			// When no links remain, the stored default is left as it was.
			if (auorgList.size() > 0) {
				try {
					// The first row returned by the DAO becomes the new default.
					setUserDefaultOrg(userId, auorgList.get(0).getOrgid());
				} catch (BusinessException e) {
					logger.error("移除用户组织并重新设置用户默认组织时出错", e);
				}
			}
		}
	}

	public List<AuOrganization> getOrgRoot() throws BusinessException {
		return auOrganizationDao.getRoot();
	}

	public List<AuOrganization> getOrgByUserId(String userId) {
		return auOrganizationDao.getOrgByUser(userId);
	}

	/**
	 * Returns null both when no default is stored and when the DAO throws BusinessException.
	 */
	public String getUserDefaultOrg(String userId) {
		try {
			return this.auUserInfoDao.getUserDefaultOrg(userId);
		} catch (BusinessException e) {
			logger.error("获取用户默认组织时出错", e);
		}
		return null;
	}

	/**
	 * Walks up one parent per recursive call until the type matches or no organization is found
	 * for the id. For example, X (type "0030") whose parent is Y (type "0010") returns Y for type
	 * "0010". It returns null if the chain runs out. A null type throws unless the first lookup
	 * returns null.
	 */
	public AuOrganization getParentOrgByType(String orgId, String type)
			throws BusinessException {
		AuOrganization parent = auOrganizationDao.getById(orgId);
		if (parent != null && !type.equals(parent.getType())) {
			parent = this.getParentOrgByType(parent.getParentid(), type);
		}
		return parent;
	}

	public AuOrganization getWaterAdmin(String orgId) throws BusinessException {
		// Returns the organization itself or its nearest ancestor of type "0010".
		return this.getParentOrgByType(orgId, "0010");
	}

	/**
	 * For a "0000" organization, gathers all descendants of the requested type under each direct
	 * "0010" child. For a "0010" organization, it gathers them directly. Any other type yields an
	 * empty list. An unknown orgId throws NullPointerException at the type check.
	 */
	public List<AuOrganization> getChildrenDepartment(String orgId, String type)
			throws BusinessException {
		List<AuOrganization> result = new ArrayList<AuOrganization>();
		AuOrganization auorg = auOrganizationDao.getById(orgId);
		if ("0000".equals(auorg.getType())) {
			List<AuOrganization> sglist = auOrganizationDao.getChildren(
					auorg.getId(), "0010");
			for (AuOrganization sgorg : sglist) {
				List<AuOrganization> qslist = auOrganizationDao
						.getAllChildren(sgorg.getId(), type);
				if (qslist != null && qslist.size() > 0)
					result.addAll(qslist);
			}
		} else if ("0010".equals(auorg.getType())) {
			List<AuOrganization> qslist = auOrganizationDao.getAllChildren(
					orgId, type);
			if (qslist != null && qslist.size() > 0)
				result.addAll(qslist);
		}
		return result;
	}

	public void setUserDefaultOrg(String userId, String orgId)
			throws BusinessException {
		this.auUserInfoDao.setUserDefaultOrg(userId, orgId);
	}

	public List<AuUserinfo> getUserByOrgId(String orgId) {
		// A null or empty orgId returns an empty list without querying.
		if (StringUtils.isEmpty(orgId))
			return new ArrayList();
		return getAuUserInfoDao().getSqlMapClientTemplate().queryForList(
				"AuUserinfo.getUserByOrg", orgId);
	}

	public AuOrganizationDao getAuOrganizationDao() {
		return auOrganizationDao;
	}

	public void setAuOrganizationDao(AuOrganizationDao auOrganizationDao) {
		this.auOrganizationDao = auOrganizationDao;
	}

	public AuUserInfoDao getAuUserInfoDao() {
		return auUserInfoDao;
	}

	public void setAuUserInfoDao(AuUserInfoDao auUserInfoDao) {
		this.auUserInfoDao = auUserInfoDao;
	}

	public AuUserOrgDao getAuUserOrgDao() {
		return auUserOrgDao;
	}

	public void setAuUserOrgDao(AuUserOrgDao auUserOrgDao) {
		this.auUserOrgDao = auUserOrgDao;
	}

	/**
	 * Looks up the service bean through SpringBeanFactory and prints "id,name" for every
	 * descendant of a fixed organization id.
	 */
	public static void main(String[] args) {
		OrganizationService service = (OrganizationService) SpringBeanFactory
				.getBean("organizationService");
		List<AuOrganization> orgList = service.getAllChildren("111110101");
		for (AuOrganization org : orgList) {
			System.out.println(org.getId() + "," + org.getName());
		}
	}

}
