/*
 * Table-XML node carrying a single src string. ListApp keeps a list of these.
 */
package selromex.frames.base.tablexml.model;

public class JavaScript extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	String src;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
