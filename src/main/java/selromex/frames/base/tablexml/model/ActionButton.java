/*
 * Serializable XML bean for one button: its type, action, permission key, resolved link and
 * parameter list.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class ActionButton extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String type;
	private String action = ""; // 为空串时由解析器填默认动作
	private String authKey; // 权限字
	private String linkRef; // 解析后得到的链接，不从XML读取
	/**
	 * The list starts empty, not null, so a parser can append parameters without a null check;
	 * setParam swaps in the caller's list reference.
	 */
	private List<Param> param = new ArrayList<Param>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	/**
	 * Since action starts as the empty string rather than null, a check for "no action given" must
	 * test for emptiness.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getLinkRef() {
		return linkRef;
	}

	public void setLinkRef(String linkRef) {
		this.linkRef = linkRef;
	}

	public List<Param> getParam() {
		return param;
	}

	public void setParam(List<Param> param) {
		this.param = param;
	}
}
