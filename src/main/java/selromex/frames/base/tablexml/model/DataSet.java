/*
 * Table-XML node grouping DataField entries in a mutable list that starts empty, so getDataField
 * returns null only after setDataField(null).
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class DataSet extends BaseXmlModel {
	private static final long serialVersionUID = 5292468832637482205L;
	private List<DataField> dataField = new ArrayList<DataField>();

	public List<DataField> getDataField() {
		return this.dataField;
	}

	public void setDataField(List<DataField> dataField) {
		this.dataField = dataField;
	}
}
