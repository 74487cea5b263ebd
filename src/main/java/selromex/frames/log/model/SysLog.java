package selromex.frames.log.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 数据库日志表(sys_log)，由log4j的数据库appender写入
 */
public class SysLog extends BaseModel {

	private Integer id;// 主键
	private String msg;// 日志信息

	@Column(name = "ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "MSG")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
