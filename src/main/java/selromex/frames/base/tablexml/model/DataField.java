/*
 * Serializable XML bean pairing a field id with a message text; neither value is checked.
 */
package selromex.frames.base.tablexml.model;

public class DataField extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String msg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
