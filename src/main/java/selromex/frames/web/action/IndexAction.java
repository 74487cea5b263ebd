/*
 * Prepares the main page for the logged-in user: the user name, the current organization's name,
 * the selectable organizations and the URLs of external applications. execute takes the
 * organization from the security context when the session holds UseOrgId. Otherwise it uses the
 * user's default organization, and in that case setSessionVal also copies user details and cityId
 * into the HTTP session. setSessionVal writes through the request that Struts injects with
 * setServletRequest, so that request must be set before execute. The result name is sysType when
 * one is given, else success.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.menu.model.AuOuterapp;
import selromex.frames.menu.service.OuterAppService;
import selromex.frames.menu.service.OuterAppServiceImpl;
import selromex.frames.security.SecurityContextHelper;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.model.MyUserDetails;

public class IndexAction extends ActionSupport  implements ServletRequestAware{

	private static final long serialVersionUID = 6388444736726014473L;
	
	
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());
	protected HttpServletRequest request;

	/**
	 * Organizations the user can switch between, filled on every execute.
	 */
	List<AuOrganization> orgList;
	List<String> outAppUrlList;	 //外部应用列表
	String appName;
	String userName;
	String orgName;
	String sysType;
	String cityId;

	public String execute() {

		String result = "success";

		String orgId = (String) ActionContext.getContext().getSession().get("UseOrgId");
		AuOrganization org = null;

		orgList = SecurityContextHelper.getAuOrganization();

		if (orgId == null) {

			try {
				org = SecurityContextHelper.getLoginSerivce().getUserDefaultOrg();
				// Runs only when UseOrgId is absent. An exception here or in the
				// default-organization lookup is logged and the page still renders; orgName stays
				// unset if org is null.
				setSessionVal();
			} catch (Exception e) {
				logger.error("获取当前用户的默认组织失败", e);
			}


		}
		 else {
			org = SecurityContextHelper.getUseOrg();
		}
		userName = SecurityContextHelper.getUserinfo().getUsername();
		if (org != null) {
			orgName = org.getName();
		}
		// A failure to load external applications leaves outAppUrlList empty instead of failing
		// the page. Each application becomes one URL, in list order.
		OuterAppService outAppSvr=new OuterAppServiceImpl();
		outAppUrlList=new ArrayList<String>();
		List<AuOuterapp> outAppList = null;
		try {
			outAppList = outAppSvr.getAll();
		} catch (BusinessException e) {
			logger.error("获取外部应用列表失败", e);
		}
		if (outAppList != null) {
			for(AuOuterapp app:outAppList){
				String url=outAppSvr.parseAppToURL(app);
				outAppUrlList.add(url);
			}
		}

		appName = "测试系统";

		// A non-blank sysType selects another result, e.g. sysType "admin" returns "admin"; a
		// null, empty or whitespace value keeps "success".
		if (sysType != null && !sysType.trim().equals("")) {
			result = sysType;
		}

		return result;
	}
	
	private void setSessionVal(){
		MyUserDetails userDetials = (MyUserDetails)SecurityContextHelper.getSecurityContext().getAuthentication().getPrincipal();

		HttpSession session = request.getSession();

				session.setAttribute("orgAddvcd", userDetials.getOrgAddvcd());
				session.setAttribute("userGrade", userDetials.getUserGrade());
				// cityId is whatever the request bound through setCityId, and may be null.
				session.setAttribute("cityId", cityId);
	}

	public String getAppName() {
		return appName;
	}

	public List<AuOrganization> getOrgList() {
		return orgList;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}



	public List<String> getOutAppUrlList() {
		return outAppUrlList;
	}
	public String getSysType() {
		return sysType;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}


	@Override
	public void setServletRequest(HttpServletRequest request) {
		this.request  = request;

	}
	public HttpServletRequest getRequest() {
		return request;
	}
	
	
}
