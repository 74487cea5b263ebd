/*
 * Entity for one database log row: id, timestamp, level, logger name, message and user. Each
 * getter carries its column name through @Column.
 */
package selromex.frames.log.model;

import java.util.Date;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 数据库日志表(sys_log)，由log4j的数据库appender写入
 */
public class SysLog extends BaseModel {

	/**
	 * This is an Integer, so it stays null for a row that has not been given an id.
	 */
	private Integer id;// 主键
	private Date logtime;// 记录时间
	private String loglevel;// 日志级别
	private String logger;// 记录日志的类(logger)
	private String msg;// 日志信息
	private String userid;// 当前用户(MDC userId)

	@Column(name = "ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * java.util.Date is mutable and this getter returns the stored instance, so a caller that
	 * changes it also changes this entity.
	 */
	@Column(name = "LOGTIME")
	public Date getLogtime() {
		return logtime;
	}

	public void setLogtime(Date logtime) {
		this.logtime = logtime;
	}

	@Column(name = "LOGLEVEL")
	public String getLoglevel() {
		return loglevel;
	}

	public void setLoglevel(String loglevel) {
		this.loglevel = loglevel;
	}

	@Column(name = "LOGGER")
	public String getLogger() {
		return logger;
	}

	public void setLogger(String logger) {
		this.logger = logger;
	}

	@Column(name = "MSG")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Column(name = "USERID")
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
