/*
 * Root XML bean holding the list of Model entries; the list starts empty and setModel replaces it.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Models extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private List<Model> model = new ArrayList<Model>();

	public List<Model> getModel() {
		return model;
	}

	public void setModel(List<Model> model) {
		this.model = model;
	}
}
