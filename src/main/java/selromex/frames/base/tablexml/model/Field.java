/*
 * Table-XML node holding Property entries and FieldGroup entries at one level, plus the
 * autoExpandColumn flag. Both lists start empty.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Field extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private List<Property> property = new ArrayList<Property>();
	private List<FieldGroup> fieldGroup = new ArrayList<FieldGroup>();
	// 自动扩展最后一列
	private Boolean autoExpandColumn;

	/**
	 * Only autoExpandColumn is defaulted, to false. Nested FieldGroups get no setToDefault call
	 * from here.
	 */
	public void setToDefault() {
		if (this.autoExpandColumn == null)
			setAutoExpandColumn(false);
	}

	public List<Property> getProperty() {
		return property;
	}

	public void setProperty(List<Property> property) {
		this.property = property;
	}

	public List<FieldGroup> getFieldGroup() {
		return fieldGroup;
	}

	public void setFieldGroup(List<FieldGroup> fieldGroup) {
		this.fieldGroup = fieldGroup;
	}

	public Boolean getAutoExpandColumn() {
		return autoExpandColumn;
	}

	public void setAutoExpandColumn(Boolean autoExpandColumn) {
		this.autoExpandColumn = autoExpandColumn;
	}

}
