/*
 * XML bean holding a list of Tab entries, which is empty until entries are appended or setTab
 * replaces it.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class TabFrame extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private List<Tab> tab = new ArrayList<Tab>();

	public List<Tab> getTab() {
		return tab;
	}

	public void setTab(List<Tab> tab) {
		this.tab = tab;
	}
}
