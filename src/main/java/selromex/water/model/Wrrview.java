/*
 * Maps one row of the water resource zone view, its code, level and parent code, with each getter
 * tied to a column by its Column annotation.
 */
package selromex.water.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 水资源分区视图(wrrview)
 */
public class Wrrview extends BaseModel {

	private String wrrcd;// 水资源分区代码
	private String wrrleave;// 水资源分区级别 1-4
	/**
	 * Under the code rules in WaterConstant, second-level zone A0100000 sits below first-level
	 * zone A0000000.
	 */
	private String pid;// 上级水资源分区代码

	@Column(name = "WRRCD")
	public String getWrrcd() {
		return wrrcd;
	}

	public void setWrrcd(String wrrcd) {
		this.wrrcd = wrrcd;
	}

	@Column(name = "WRRLEAVE")
	public String getWrrleave() {
		return wrrleave;
	}

	public void setWrrleave(String wrrleave) {
		this.wrrleave = wrrleave;
	}

	@Column(name = "PID")
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
