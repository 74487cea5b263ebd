/*
 * Entity for one code row under a dictionary: id, dictionary id, code, name and order. Each
 * property is tied to its column name by @Column on its getter.
 */
package selromex.frames.code.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

/**
 * 代码表(sys_code)：字典(sys_dict)下的代码项
 */
public class SysCode extends BaseModel {

	private Integer id;// 主键
	private String dictid;// 所属字典标识
	private String code;// 代码值
	private String name;// 代码名称
	/**
	 * This is an Integer rather than an int, so a row without a sequence stays null instead of
	 * becoming 0.
	 */
	private Integer sequence;// 排列顺序

	/**
	 * Column names are placed on the getters, not on the fields.
	 */
	@Column(name = "ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "DICTID")
	public String getDictid() {
		return dictid;
	}

	public void setDictid(String dictid) {
		this.dictid = dictid;
	}

	@Column(name = "CODE")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "SEQUENCE")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
}
