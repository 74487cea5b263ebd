/*
 * Recursive XML node for chart data. A node can nest child Data nodes and carries labels, values
 * and links, plus a group-by string, extra attributes and a record-iteration flag. Nesting through
 * the data list lets one node hold a tree of further nodes.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Data extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private boolean iterateRecord; // 是否每次从记录集中取下一条
	private String groupBy;
	private String extAttr;
	/**
	 * Child nodes are of the same type; nothing here limits the nesting depth.
	 */
	private List<Data> data = new ArrayList<Data>();
	private List<Label> label = new ArrayList<Label>();
	private List<Value> value = new ArrayList<Value>();
	private List<Link> link = new ArrayList<Link>();

	/**
	 * This is a primitive flag, so an absent setting reads as false.
	 */
	public boolean isIterateRecord() {
		return iterateRecord;
	}

	public void setIterateRecord(boolean iterateRecord) {
		this.iterateRecord = iterateRecord;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getExtAttr() {
		return extAttr;
	}

	public void setExtAttr(String extAttr) {
		this.extAttr = extAttr;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public List<Label> getLabel() {
		return label;
	}

	public void setLabel(List<Label> label) {
		this.label = label;
	}

	public List<Value> getValue() {
		return value;
	}

	public void setValue(List<Value> value) {
		this.value = value;
	}

	public List<Link> getLink() {
		return link;
	}

	public void setLink(List<Link> link) {
		this.link = link;
	}
}
