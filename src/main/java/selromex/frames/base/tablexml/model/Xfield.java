/*
 * XML bean for an x-axis field with an id and Key lookups; the key list starts empty and setKey
 * replaces the reference.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Xfield extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private List<Key> key = new ArrayList<Key>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Key> getKey() {
		return key;
	}

	public void setKey(List<Key> key) {
		this.key = key;
	}
}
