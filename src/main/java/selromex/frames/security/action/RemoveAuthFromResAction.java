/*
 * Detaches authorities from their resource. execute clears resid on each authority whose key is in
 * _table_pk, updates it, and sets success true when every update passes. On the first
 * BusinessException it logs, sets success false and an error naming the failing id, and returns
 * "error". success and error have JSON getters, while _table_pk is excluded from serialization by
 * its annotation.
 */
package selromex.frames.security.action;

import com.opensymphony.xwork2.ActionSupport;

import org.apache.struts2.json.annotations.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuAuthorities;
import selromex.util.entity.EntitySupport;
import selromex.util.xml.ProjectUtil;

public class RemoveAuthFromResAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	final protected Logger logger = LoggerFactory.getLogger(getClass());

	private String[] _table_pk;

	private boolean success;

	private String error;

	public String execute() {
		// Ids before the failing one have already been updated when "error" is returned.
		for (String id : get_table_pk()) {
			AuAuthorities authObj = EntitySupport.getPkToEntity(
					AuAuthorities.class, id);
			// The link is cleared with an empty string rather than null.
			authObj.setResid("");
			try {
				ProjectUtil.getPOManager(AuAuthorities.class).updateById(authObj);
			} catch (BusinessException e) {
				logger.error("从资源里移除权限ID为[" + id + "]的记录时出错", e);
				this.setSuccess(false);
				this.setError("从资源里移除权限ID为[" + id + "]的记录时出错");
				return "error";
			}
		}
		this.setSuccess(true);
		return "success";
	}

	@JSON(serialize = false)
	public String[] get_table_pk() {
		return _table_pk;
	}

	public void set_table_pk(String[] _table_pk) {
		this._table_pk = _table_pk;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
