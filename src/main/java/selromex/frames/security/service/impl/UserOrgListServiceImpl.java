/*
 * Supplies the organizations of the logged-in user as code/name pairs for a key list. The list
 * method takes them from SecurityContextHelper and maps each to a CodeName whose code is the
 * organization id and whose name is the organization name, in the order received. The key argument
 * does not affect the result.
 */
package selromex.frames.security.service.impl;

import java.util.ArrayList;
import java.util.List;

import selromex.frames.base.model.CodeName;
import selromex.frames.base.service.KeyListService;
import selromex.frames.base.tablexml.model.Key;
import selromex.frames.security.SecurityContextHelper;
import selromex.frames.security.dao.AuUserOrgDao;
import selromex.frames.security.model.AuOrganization;

/**
 * 用户所在组织结构列表服务
 */
public class UserOrgListServiceImpl implements KeyListService {

	private AuUserOrgDao auUserOrgDao;


	public AuUserOrgDao getAuUserOrgDao() {
		return auUserOrgDao;
	}

	public void setAuUserOrgDao(AuUserOrgDao auUserOrgDao) {
		this.auUserOrgDao = auUserOrgDao;
	}

	/**
	 * 得到用户所在的组织列表
	 * */
	@Override
	public List<CodeName> list(Key key) {
		List<AuOrganization> orgList = SecurityContextHelper.getAuOrganization();
		
		List<CodeName> result = new ArrayList<CodeName>();
		
		for(AuOrganization o:orgList){
			CodeName  codeName = new CodeName();
			codeName.setCode(o.getId());
			codeName.setName(o.getName());
			result.add(codeName);
		}
		
		return result;

	}

}
