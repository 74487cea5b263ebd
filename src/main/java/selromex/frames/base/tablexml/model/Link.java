/*
 * XML bean for a link: a type, an action and parameters. Unlike ActionButton, action starts null
 * here, so code must tell an absent action apart from an empty one.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Link extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String type;
	private String action;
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

	public void setAction(String action) {
		this.action = action;
	}

	public List<Param> getParam() {
		return param;
	}

	public void setParam(List<Param> param) {
		this.param = param;
	}
}
