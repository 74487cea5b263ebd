/*
 * Links authorities to a resource from either side. execute writes the submitted resid into each
 * authority row whose key is in _table_pk and updates it. upAuthOfRes passes an id string and a
 * resource id to the authority service. Each returns "success"; on the first BusinessException it
 * adds an action error, logs and returns "error".
 */
package selromex.frames.security.action;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuAuthorities;
import selromex.frames.security.service.AuAuthService;
import selromex.frames.web.action.BaseAction;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.entity.EntitySupport;
import selromex.util.xml.ProjectUtil;

public class AddAuthToResAction extends BaseAction<AuAuthorities> {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary keys of the authority rows to move; execute iterates over it, so it must be set
	 * before the call.
	 */
	private String[] _table_pk;

	private String resid;

	private String authIds;

	public String execute() {
		// Updates run one at a time, and a failure returns at once, so rows earlier in the array
		// have already been passed to updateById when "error" comes back.
		for (String id : get_table_pk()) {
			AuAuthorities authObj = EntitySupport.getPkToEntity(
					AuAuthorities.class, id);
			authObj.setResid(this.getResid());
			try {
				ProjectUtil.getPOManager(AuAuthorities.class).updateById(authObj);
			} catch (BusinessException e) {
				super.addActionError("加入资源权限出错");
				logger.error("加入资源权限出错", e);
				return "error";
			}
		}
		return "success";
	}

	public String upAuthOfRes() {
		AuAuthService auAuthService = (AuAuthService) SpringBeanFactory
				.getBean("auAuthService");
		try {
			// authIds goes to the service as one unsplit string, so its parsing is left to the
			// service.
			auAuthService.upAuthOfRes(authIds, resid);
		} catch (BusinessException e) {
			super.addActionError("反向授权资源出错！");
			logger.error("反向授权资源出错！", e);
			return "error";
		}
		return "success";
	}

	public String[] get_table_pk() {
		return _table_pk;
	}

	public void set_table_pk(String[] _table_pk) {
		this._table_pk = _table_pk;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getAuthIds() {
		return authIds;
	}

	public void setAuthIds(String authIds) {
		this.authIds = authIds;
	}
}
