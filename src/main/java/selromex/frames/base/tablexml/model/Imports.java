/*
 * XML bean carrying one import value string; QueryScript holds a list of these.
 */
package selromex.frames.base.tablexml.model;

public class Imports extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
