/*
 * XML model grouping table entries into one list, which starts empty, is returned live by the
 * getter and is replaced without copying by the setter.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class TableXml extends BaseXmlModel {

	private static final long serialVersionUID = 1L;
	private List<TableXmlItem> tableXmlItem = new ArrayList<>();

	public List<TableXmlItem> getTableXmlItem() {
		return tableXmlItem;
	}

	public void setTableXmlItem(List<TableXmlItem> tableXmlItem) {
		this.tableXmlItem = tableXmlItem;
	}

}
