/*
 * Recursive grouping node: each FieldGroup holds Property entries and child FieldGroups, forming a
 * tree of any depth, plus msg text, a canClose flag and a fixColumn code.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class FieldGroup extends BaseXmlModel {
	private static final long serialVersionUID = -4573294930871925628L;
	private List<Property> property = new ArrayList<Property>();
	private List<FieldGroup> fieldGroup = new ArrayList<FieldGroup>();
	private String msg;
	/**
	 * Wrapper types start null to mark an unset attribute, which setToDefault later replaces.
	 */
	private Boolean canClose = null;
	private Integer fixColumn = null; // 0:不固定 1：固定前一列 -1：固定后一列

	public List<Property> getProperty() {
		return this.property;
	}

	public void setProperty(List<Property> property) {
		this.property = property;
	}

	public List<FieldGroup> getFieldGroup() {
		return this.fieldGroup;
	}

	public void setFieldGroup(List<FieldGroup> fieldGroup) {
		this.fieldGroup = fieldGroup;
	}

	public Integer getFixColumn() {
		return fixColumn;
	}

	public void setFixColumn(Integer fixColumn) {
		this.fixColumn = fixColumn;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Boolean getCanClose() {
		return this.canClose;
	}

	public void setCanClose(Boolean canClose) {
		this.canClose = canClose;
	}

	/**
	 * Fills canClose with true and fixColumn with 0 when they are null. It does not recurse, so
	 * child groups keep null until their own setToDefault runs.
	 */
	public void setToDefault() {
		if (this.canClose == null)
			canClose = true;
		if (this.fixColumn == null)
			this.fixColumn = 0;
	}
}
