/*
 * Builds a role's resource tree as XML. It first collects the role's resource IDs, then walks the
 * resources from the top-level list downwards, making one DAO call per node. It emits nested item
 * elements and marks the ones the role holds. addItems reads roleResIds, which only
 * createAndPaserTreeXml fills, so the tree must be built through that method.
 */
package selromex.frames.security.service.impl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import selromex.frames.security.dao.ResourceDao;
import selromex.frames.security.model.AuResource;
import selromex.frames.security.model.AuRoleResource;
import selromex.util.applicationContext.SpringBeanFactory;

/**
 * 生成角色资源树（dhtmlxTree格式的XML），角色已有的资源被勾选
 */
public class CreateRoleResourceTree {

	private String roleId;

	private ResourceDao resourceDao;

	/* 角色已有的资源ID */
	private Set<String> roleResIds;

	public CreateRoleResourceTree(String roleId) {
		this.roleId = roleId;
		// The DAO is fetched by bean name once, at construction, and reused for every query of
		// this instance.
		this.resourceDao = (ResourceDao) SpringBeanFactory
				.getBean("auRoleResourceDao");
	}

	/**
	 * 生成整个资源树的XML
	 * 
	 * @return 资源树XML
	 */
	public String createAndPaserTreeXml() {
		// Reset on each call so that a repeated build does not keep IDs from an earlier run.
		roleResIds = new HashSet<String>();
		List<AuRoleResource> roleResList = resourceDao
				.getResItemByRoleId(roleId);
		for (AuRoleResource rr : roleResList) {
			roleResIds.add(rr.getResid());
		}

		Document document = DocumentHelper.createDocument();
		Element rootElement = document.addElement("tree");
		// The root carries id "0", and top-level resources become its item children.
		rootElement.addAttribute("id", "0");

		addItems(rootElement, resourceDao.getAuResourceListByPdIsNull());

		// Returns only the root element's XML, without an XML declaration.
		return rootElement.asXML();
	}

	/**
	 * 递归加入资源节点及其下级资源
	 */
	private void addItems(Element parent, List<AuResource> resList) {
		for (AuResource res : resList) {
			Element ele = parent.addElement("item");
			ele.addAttribute("id", res.getResid());
			ele.addAttribute("text", res.getResname());
			// Marks a node only on an exact ID match. A parent is not marked just because one of
			// its children is.
			if (roleResIds.contains(res.getResid())) {
				ele.addAttribute("checked", "1");
			}
			// Recurses into each resource's children, so the depth follows the parentid chain.
			// Example: top-level A with child B yields tree, then item A, then item B nested
			// inside A.
			addItems(ele, resourceDao.getAuResourceListPidIsNotNull(res
					.getResid()));
		}
	}

}
