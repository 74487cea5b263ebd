/*
 * XML bean identified by an id that lists its Property entries. Unlike InsertApp, it has no
 * setToDefault pass over its children.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class InfoApp extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private List<Property> property = new ArrayList<Property>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Property> getProperty() {
		return property;
	}

	public void setProperty(List<Property> property) {
		this.property = property;
	}
}
