/*
 * XML bean for one tab, with a permission key and a parameter list; TabFrame keeps these tabs in a
 * list.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Tab extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String authKey; // 权限字
	private List<Param> param = new ArrayList<Param>();

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public List<Param> getParam() {
		return param;
	}

	public void setParam(List<Param> param) {
		this.param = param;
	}
}
