/*
 * XML bean for a chart label with an id, a value and Key lookups; the key list starts empty so
 * parsed keys can be appended.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Label extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String value;
	private List<Key> key = new ArrayList<Key>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<Key> getKey() {
		return key;
	}

	public void setKey(List<Key> key) {
		this.key = key;
	}
}
