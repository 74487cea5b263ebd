/*
 * Maps one row of the administrative-division view. Each getter is tied to a column by its Column
 * annotation, and the setters fill the bean. Besides its own code, level and parent, a row carries
 * the codes of the province, city and county that contain the division.
 */
package selromex.water.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 行政区划视图(addvview)
 */
public class Addvview extends BaseModel {

	private String addvcd;// 行政区划代码
	/**
	 * Held as a string, so comparisons must use values such as "3", not numbers.
	 */
	private String addvleave;// 行政区划级别 1:全国 2:流域机构 3:省 4:地市 5:县 6:乡镇
	/**
	 * Holds the parent division's addvcd, linking rows into a tree.
	 */
	private String pid;// 上级行政区划代码
	private String addvcd1;// 所属省级行政区划代码
	/**
	 * Along with addvcd1 and addvcd3, this lets rows be selected by a containing division without
	 * following pid.
	 */
	private String addvcd2;// 所属地市级行政区划代码
	private String addvcd3;// 所属县级行政区划代码

	@Column(name = "ADDVCD")
	public String getAddvcd() {
		return addvcd;
	}

	public void setAddvcd(String addvcd) {
		this.addvcd = addvcd;
	}

	@Column(name = "ADDVLEAVE")
	public String getAddvleave() {
		return addvleave;
	}

	public void setAddvleave(String addvleave) {
		this.addvleave = addvleave;
	}

	@Column(name = "PID")
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Column(name = "ADDVCD1")
	public String getAddvcd1() {
		return addvcd1;
	}

	public void setAddvcd1(String addvcd1) {
		this.addvcd1 = addvcd1;
	}

	@Column(name = "ADDVCD2")
	public String getAddvcd2() {
		return addvcd2;
	}

	public void setAddvcd2(String addvcd2) {
		this.addvcd2 = addvcd2;
	}

	@Column(name = "ADDVCD3")
	public String getAddvcd3() {
		return addvcd3;
	}

	public void setAddvcd3(String addvcd3) {
		this.addvcd3 = addvcd3;
	}
}
