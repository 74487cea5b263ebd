/*
 * XML bean naming the aggregate for a footer; the type string is stored as given, without
 * checking.
 */
package selromex.frames.base.tablexml.model;

public class Foot extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String type; // sum/avg/max/min

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
