/*
 * Two organization-type actions: toOrgPath loads an AuOrgType by id and builds a target url from
 * its stored url plus the orgid parameter. checkOrgType reports through the result map whether a
 * new organization of the requested type may sit under the chosen parent.
 */
package selromex.frames.security.action;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuOrgType;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.web.action.BaseAction;
import selromex.util.xml.ProjectUtil;

public class OrgTypeAction extends BaseAction {

	private Map<String, String> result = new HashMap<String, String>();

	private AuOrgType auOrgType;

	private String id;

	private String orgid;

	private String url;
	
	private String type;
	
	private String parentid;

	private static final long serialVersionUID = 1L;

	public String toOrgPath() throws BusinessException {
		auOrgType = ProjectUtil.getPOManager(AuOrgType.class).getById(id);
		// The stored url must already end with a query separator; for url "org.do?" and orgid 12
		// the result is "org.do?orgid=12".
		url = auOrgType.getUrl() + "orgid=" + orgid;
		return "success";
	}
	
	public String checkOrgType(){
		try{
			AuOrganization auorg = ProjectUtil.getPOManager(AuOrganization.class).getById(parentid);
			// The check starts at success=true and only flips to false, for a missing parent, a
			// failed lookup, or type 0000 requested under a parent whose type is not 0000.
			result.put("success", "true");
			if(auorg != null){
				if(! StringUtils.equals(auorg.getType(), "0000") && StringUtils.equals(type, "0000")){
					result.put("success","false");
					result.put("error", "如果需要创建行政区组织，请修改上级组织为某个行政区！");
				}
			}else{
				logger.error("组织ID为"+parentid+"时查询为空！");
				result.put("success","false");
				result.put("error", "请确认上级组织是否选择正确！");
			}
		}catch (BusinessException e) {
			logger.error("获取AuOrganization的service失败！",e);
			result.put("success","false");
			result.put("error", "程序错误，请联系管理员！");
		}
		// The return value is always "success", so callers must read result for the outcome.
		return "success";
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public Map<String, String> getResult() {
		return result;
	}

	public void setResult(Map<String, String> result) {
		this.result = result;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
