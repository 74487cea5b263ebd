/*
 * Accepts the organization a logged-in user picks to work under, but only if that id is one of the
 * user's assigned organizations. It then stores the id in the HTTP session and in the
 * authenticated principal. Next it takes the login service's region code, strips its trailing
 * zeros, and stores that code and a grade derived from its length in both places as well. execute
 * returns SUCCESS either way, and the success flag tells the caller whether the choice was
 * accepted.
 */
package selromex.frames.security.action;

import com.opensymphony.xwork2.ActionSupport;

import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.security.SecurityContextHelper;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.model.MyUserDetails;
import selromex.frames.security.service.LoginUserService;

public class UserSelectOrgAction extends ActionSupport {

	private static final long serialVersionUID = 4070566846246834829L;

	protected final Logger logger = LoggerFactory
			.getLogger(this.getClass());

	String orgId; // 前端传递过来的带登录组织ID

	String orgAddvcd ="";

	Boolean success; // 本次操作是否成功

	public String execute() {

		// A null or empty id is rejected before isUserOrg runs, because isUserOrg calls equals on
		// the id.
		if (orgId != null && !orgId.equals("") && isUserOrg(orgId)) {

			ServletActionContext.getRequest().getSession()
					.setAttribute("UseOrgId", orgId); // 将用户选择的组织信息保存在session里

			MyUserDetails userDetials = (MyUserDetails) SecurityContextHelper
					.getSecurityContext().getAuthentication().getPrincipal();
			userDetials.setUseOrgId(orgId);

			LoginUserService loginService = SecurityContextHelper
					.getLoginSerivce();
			
			// 设置用户的组织用途编码
			orgAddvcd = trimEnd(loginService.getOrgAddvcd().trim(), '0');
			
			userDetials.setOrgAddvcd(orgAddvcd);
			
			ServletActionContext.getRequest().getSession()
			.setAttribute("orgAddvcd", orgAddvcd);

			
			//设置用户层级信息
			String userGrade="3"; //1-3
			// The grade follows the trimmed code's length: "330100000" trims to "3301", which has
			// length 4 and gives grade "2". Length 2 gives "1", and any other length, including 0
			// for an all-zero code, keeps "3".
			if(orgAddvcd.length()==2){ //省级
				userGrade="1";
			}else if(orgAddvcd.length()==4){ //市级
				userGrade="2";
			}
			userDetials.setUserGrade(userGrade);
			ServletActionContext.getRequest().getSession()
			.setAttribute("userGrade", userGrade);

			
			success = true;

		} else {
			logger.error("在用户选择登录的组织机构Action里，得到的组织ID为空或不是用户的组织：" + orgId);
			success = false;
		}

		return SUCCESS;
	}

	/**
	 * 组织是否是分配给当前用户的组织之一
	 */
	private boolean isUserOrg(String id) {
		for (AuOrganization org : SecurityContextHelper.getAuOrganization()) {
			if (id.equals(org.getId()))
				return true;
		}
		return false;
	}

	/**
	 * <p>
	 * 把字符串str右边的字符c去掉
	 * </p>
	 * 
	 * @param str
	 *            字符串
	 * @param c
	 *            要被trim的字符
	 * @return 已trim的字符串
	 */
	private String trimEnd(String str, char c) {
		char[] ce = str.toCharArray();
		int off = -1;
		// Scans from the right for the first character not equal to c, and off becomes its index
		// plus one, so "3301000" gives off 4 and returns "3301". If every character is c, or str
		// is empty, off stays -1 and the result is "".
		for (int i = ce.length;i>0;i--) {
			if (ce[i - 1] != c) {
				off = i;
				break;
			}
		}
		
		if(off<0)
			return "";
		else
			return String.valueOf(ce, 0, off);
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getOrgAddvcd() {
		return orgAddvcd;
	}

	public void setOrgAddvcd(String orgAddvcd) {
		this.orgAddvcd = orgAddvcd;
	}
	



}
