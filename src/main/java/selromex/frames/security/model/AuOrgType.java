/*
 * Bean for an organization type: its ID and the URL of its maintenance page, each mapped to the
 * column named on its getter.
 */
package selromex.frames.security.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 组织类型实体
 */
public class AuOrgType extends BaseModel {

	/* 组织类型ID */
	private String id;
	/* 组织类型对应的维护页面地址 */
	private String url;

	@Column(name = "ID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "URL")
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
