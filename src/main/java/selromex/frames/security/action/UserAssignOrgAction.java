/*
 * Serves the user-to-organization assignment screens. Tree actions build dom4j XML, a tree root
 * with one item per organization, and write it straight to the response. The save, delete and
 * default actions pass comma-separated id lists to OrganizationService and write a small success
 * flag. All output goes through writer, and the request parameters are bound as properties before
 * an action method runs.
 */
package selromex.frames.security.action;

import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.SecurityContextHelper;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.service.OrganizationService;
import selromex.frames.security.service.impl.AuUserinfoServiceImpl;
import selromex.util.applicationContext.SpringBeanFactory;

public class UserAssignOrgAction extends ActionSupport {

	private static final long serialVersionUID = 6561346488789554723L;

	/**
	 * Looked up from the Spring context when the action is built, so the bean must exist before
	 * any instance is created.
	 */
	OrganizationService service = (OrganizationService) SpringBeanFactory
			.getBean("organizationService");

	final protected Logger logger = LoggerFactory.getLogger(getClass());

	private String id;

	private String userId;

	private String ids;

	private String orgIds;

	private String type;

	private String userName;

	/**
	 * Loads only the user's name for the view; a null userId or a failed lookup is logged and
	 * rethrown as a RuntimeException.
	 */
	public String assign() {
		if (userId == null) {
			logger.error("userId为空，无法获取用户信息");
			throw new RuntimeException("userId为空，无法获取用户信息");
		}
		AuUserinfoServiceImpl userService = (AuUserinfoServiceImpl) SpringBeanFactory
				.getBean("auUserinfoService");
		try {
			userName = userService.getById(userId).getUsername();
		} catch (BusinessException e) {
			logger.error("读取userId为[" + userId + "]的用户信息失败.", e);
			throw new RuntimeException("读取userId为[" + userId + "]的用户信息失败.", e);
		}
		return "success";
	}

	public String selectOrgByType() {

		return "success";
	}

	public void orgXmlByType() {
		try {

			Document document = DocumentHelper.createDocument();
			Element rootElement = document.addElement("tree");
			List<AuOrganization> orgList = null;
			// With an id the tree lists that node's children filtered by type; without one it
			// lists the root organizations under the fixed root id -1root_.
			if (StringUtils.isNotEmpty(id)) {
				rootElement.addAttribute("id", id);
				orgList = service.getChildren(id, type);
			} else {
				rootElement.addAttribute("id", "-1root_");
				orgList = service.getOrgRoot();
			}
			for (AuOrganization org : orgList) {
				Element ele = rootElement.addElement("item");
				ele.addAttribute("id", String.valueOf(org.getId()));
				ele.addAttribute("text", String.valueOf(org.getName()));
				// Every item is marked as having children, whatever its real depth.
				ele.addAttribute("child", "1");
			}
			writer(rootElement.asXML());
		} catch (Exception e) {
			logger.error("获取登陆用户所能分配的组织列表失败", e);
		}
	}

	public void orgXml() {
		try {
			// Without an id the top level is built here; with an id the service supplies the XML
			// for that node's next level.
			if (!StringUtils.isNotEmpty(id)) {
				boolean isSuper = SecurityContextHelper
						.hasRoles("ROLE_ROOT_PROGRAM_______________");
				String loginId = SecurityContextHelper.getUserId();
				Document document = DocumentHelper.createDocument();
				Element rootElement = document.addElement("tree");
				rootElement.addAttribute("id", "-1root_");
				List<AuOrganization> orgList = null;

				// Users without the root role see only the organizations they belong to, reduced
				// to the topmost ones.
				if (!isSuper) {

					orgList = service.getOrgByUserId(loginId);

					List<AuOrganization> topOrgList = new ArrayList<AuOrganization>();
					topOrgList.addAll(orgList);
					// Any org that is a descendant of another listed org is removed. For A, its
					// child B and C: A's children include B, so B is dropped, B's own pass is then
					// skipped by the indexOf check, and A and C remain.
					for (AuOrganization org : orgList) {

						if (topOrgList.indexOf(org) == -1) {
							continue;
						}

						List<AuOrganization> orgcldList = service
								.getAllChildren(org.getId());

						for (AuOrganization corg : orgcldList) {

							for (int i = 0; i < topOrgList.size(); i++) {

								String id = topOrgList.get(i).getId();
								if (corg.getId().equals(id)) {

									topOrgList.remove(i);
										
									// Stepping back after remove makes the element shifted into
									// slot i get checked too.
									i--;

								}
							}

						}
					}
					orgList = topOrgList;
				} else {
					orgList = service.getOrgRoot();
				}

				for (AuOrganization org : orgList) {
					Element ele = rootElement.addElement("item");
					ele.addAttribute("id", String.valueOf(org.getId()));
					ele.addAttribute("text", String.valueOf(org.getName()));
					ele.addAttribute("child", "1");
				}

				writer(rootElement.asXML());
			} else {
				writer(service.getOrgNextChildrenXml(id));
			}
		} catch (Exception e) {
			// Failures are only logged, so the response stays empty.
			logger.error("获取登陆用户所能分配的组织列表失败", e);
		}
	}

	public void allUserOrgList() {

		Document document = DocumentHelper.createDocument();
		Element rootElement = document.addElement("tree");
		rootElement.addAttribute("id", "-1root_");
		List<AuOrganization> orgList = null;
		String dfOrgId = null;
		try {

			orgList = service.getOrgByUserId(userId);
			dfOrgId = service.getUserDefaultOrg(userId);
		} catch (Exception e) {
			logger.error("获取用户组织失败", e);
			// On a lookup failure nothing is written and the response stays empty.
			return;
		}
		for (AuOrganization org : orgList) {
			Element ele = rootElement.addElement("item");
			ele.addAttribute("id", String.valueOf(org.getId()));
			// Items here are leaves; the default org also gets a userdata defOrg=1 flag and the
			// (默认) suffix in its label.
			ele.addAttribute("child", "0");
			if (dfOrgId != null && dfOrgId.equals(org.getId())) {

				Element udata = ele.addElement("userdata");
				udata.addAttribute("name", "defOrg");
				udata.setText("1");
				ele.addAttribute("text", org.getName() + " (默认)");
			} else {
				ele.addAttribute("text", org.getName());
			}
		}
		writer(rootElement.asXML());
	}

	public void setDefaultOrg() {

		if (getOrgIds() != null) {

			try {
				// The whole orgIds string is passed as the one default org id.
				service.setUserDefaultOrg(getUserId(), getOrgIds());
			} catch (Exception e) {
				logger.error("设置默认组织失败", e);
				writer("{success:'false'}");
				return;
			}
			writer("{success:'true'}");
		} else {

			logger.error("设置默认组织失败，取到的组织ID为空");
			writer("{success:'false'}");
		}
	}

	public void saveOrgByUser() {

		service.saveOrgByUser(this.getUserId(),
				StringUtils.split(this.getOrgIds(), ","));
		this.writer("{success:'true'}");
	}

	public void saveUserByOrg() {

		// Here orgIds is the single org and userId carries the comma-separated user ids, the
		// reverse of saveOrgByUser.
		service.saveUserByOrg(this.getOrgIds(),
				StringUtils.split(this.getUserId(), ","));
		this.writer("{success:'true'}");
	}

	public void delOrgByUser() {
		// Removal takes its org ids from ids, not orgIds.
		service.removeUserOrg(this.getUserId(), StringUtils.split(this.getIds(),
				","));
		this.writer("{success:'true'}");
	}

	public void writer(Object text) {
		HttpServletResponse response = ServletActionContext.getResponse();
		// Content type and encoding are set before getWriter so the writer uses UTF-8; the
		// JSON-style replies are also sent as text/xml.
		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = null;
		try {
			pw = response.getWriter();
			pw.print(text);
		} catch (IOException e) {
			logger.error("向response里写入字符串流错误", e);
			throw new RuntimeException("向response里写入字符串流错误", e);
		} finally {
			pw.close();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
