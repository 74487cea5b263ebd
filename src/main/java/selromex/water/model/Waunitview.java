/*
 * Maps one row of the water-quality unit view, which pairs an administrative division with a water
 * resource zone. Each getter names its column through the Column annotation. Along with each
 * side's own code and level, the numbered fields hold that side's codes at levels one to four, so
 * one row describes its place in both hierarchies.
 */
package selromex.water.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 水质单元视图(waunitview)：行政区划与水资源分区的交集
 */
public class Waunitview extends BaseModel {

	private String addvcd;// 行政区划代码
	/**
	 * Under the code rules in WaterConstant, this code has eight characters: one letter for the
	 * first-level zone and seven digits.
	 */
	private String wrrcd;// 水资源分区代码
	/**
	 * Held as a string, like the level in Addvview.
	 */
	private String addvleave;// 行政区划级别
	private String wrrleave;// 水资源分区级别
	private String addvcd1;// 1-4级行政区划代码
	/**
	 * addvcd2 to addvcd4 continue the level numbering begun by addvcd1, each mapped to the column
	 * with the same suffix.
	 */
	private String addvcd2;
	private String addvcd3;
	private String addvcd4;
	private String wrrcd1;// 1-4级水资源分区代码
	/**
	 * wrrcd2 to wrrcd4 continue the level numbering begun by wrrcd1, each mapped to the column
	 * with the same suffix.
	 */
	private String wrrcd2;
	private String wrrcd3;
	private String wrrcd4;

	@Column(name = "ADDVCD")
	public String getAddvcd() {
		return addvcd;
	}

	public void setAddvcd(String addvcd) {
		this.addvcd = addvcd;
	}

	@Column(name = "WRRCD")
	public String getWrrcd() {
		return wrrcd;
	}

	public void setWrrcd(String wrrcd) {
		this.wrrcd = wrrcd;
	}

	@Column(name = "ADDVLEAVE")
	public String getAddvleave() {
		return addvleave;
	}

	public void setAddvleave(String addvleave) {
		this.addvleave = addvleave;
	}

	@Column(name = "WRRLEAVE")
	public String getWrrleave() {
		return wrrleave;
	}

	public void setWrrleave(String wrrleave) {
		this.wrrleave = wrrleave;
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

	@Column(name = "ADDVCD4")
	public String getAddvcd4() {
		return addvcd4;
	}

	public void setAddvcd4(String addvcd4) {
		this.addvcd4 = addvcd4;
	}

	@Column(name = "WRRCD1")
	public String getWrrcd1() {
		return wrrcd1;
	}

	public void setWrrcd1(String wrrcd1) {
		this.wrrcd1 = wrrcd1;
	}

	@Column(name = "WRRCD2")
	public String getWrrcd2() {
		return wrrcd2;
	}

	public void setWrrcd2(String wrrcd2) {
		this.wrrcd2 = wrrcd2;
	}

	@Column(name = "WRRCD3")
	public String getWrrcd3() {
		return wrrcd3;
	}

	public void setWrrcd3(String wrrcd3) {
		this.wrrcd3 = wrrcd3;
	}

	@Column(name = "WRRCD4")
	public String getWrrcd4() {
		return wrrcd4;
	}

	public void setWrrcd4(String wrrcd4) {
		this.wrrcd4 = wrrcd4;
	}
}
