/*
 * XML bean for one named parameter: its id, the scope it draws its value from, a value, and Key
 * lookups.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Param extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String scope; // session/request/application/table/user/service/constant
	private String value;
	private List<Key> key = new ArrayList<Key>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Keys start as an empty list, so readers can iterate without a null check unless setKey was
	 * given null.
	 */
	public List<Key> getKey() {
		return key;
	}

	public void setKey(List<Key> key) {
		this.key = key;
	}
}
