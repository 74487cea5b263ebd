/*
 * Dictionary entry with an id and a name, each bound by its getter's @Column annotation to the
 * uppercase columns DICTID and DICTNM; both are plain strings that may be null.
 */
package selromex.frames.code.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

public class SysDict extends BaseModel {

	private String dictid;
	private String dictnm;
	@Column(name="DICTID")
	public String getDictid() {
		return dictid;
	}
	public void setDictid(String dictid) {
		this.dictid = dictid;
	}
	@Column(name="DICTNM")
	public String getDictnm() {
		return dictnm;
	}
	public void setDictnm(String dictnm) {
		this.dictnm = dictnm;
	}
	
}
