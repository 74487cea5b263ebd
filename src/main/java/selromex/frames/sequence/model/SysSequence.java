/*
 * Bean for one row of the sequence table: a table name, a business key and the current counter
 * value, each mapped on its getter.
 */
package selromex.frames.sequence.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 序号表(sys_sequence)：每个表、业务一个递增序号
 */
public class SysSequence extends BaseModel {

	private String id;// 主键(UUID)
	private String tab;// 表名
	private String business;// 业务
	/**
	 * An Integer that is null until set. Nothing in this class increments it or enforces
	 * uniqueness per table and business.
	 */
	private Integer item;// 当前序号

	@Column(name = "ID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "TAB")
	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}

	@Column(name = "BUSINESS")
	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	@Column(name = "ITEM")
	public Integer getItem() {
		return item;
	}

	public void setItem(Integer item) {
		this.item = item;
	}
}
