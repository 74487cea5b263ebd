/*
 * Table-XML node holding DomainItem entries. The list is public and starts empty, so callers can
 * reach it directly or through the accessors.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Domain extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	public List<DomainItem> domainItem = new ArrayList<DomainItem>();

	public List<DomainItem> getDomainItem() {
		return this.domainItem;
	}

	public void setDomainItem(List<DomainItem> domainItem) {
		this.domainItem = domainItem;
	}
}
