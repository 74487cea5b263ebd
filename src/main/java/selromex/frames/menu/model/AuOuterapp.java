/*
 * Entity describing an external application by id, host, port and path, each mapped to its column
 * through @Column on its getter.
 */
package selromex.frames.menu.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 外部应用实体
 */
public class AuOuterapp extends BaseModel {

	/* 外部应用ID */
	private String appid;
	/* 主机地址（含协议） */
	private String host;
	/* 端口 */
	private String port;
	/* 路径 */
	private String path;

	@Column(name = "APPID")
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	@Column(name = "HOST")
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * The port is a String, so it is stored exactly as written, with no numeric range check.
	 */
	@Column(name = "PORT")
	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	@Column(name = "PATH")
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
