/*
 * Table-XML model for an advanced query section. It holds a list of Option entries, an
 * advBtnHidden flag, an include reference and a hidden flag.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSelect extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private List<Option> option = new ArrayList<Option>();
	private Boolean advBtnHidden = null; // 是否隐藏高级查询按钮
	private String include; // 引用定义
	private Boolean hidden;

	public List<Option> getOption() {
		return option;
	}

	public void setOption(List<Option> option) {
		this.option = option;
	}

	public Boolean getAdvBtnHidden() {
		return advBtnHidden;
	}

	public void setAdvBtnHidden(Boolean advBtnHidden) {
		this.advBtnHidden = advBtnHidden;
	}

	/**
	 * Fills only advBtnHidden, with false when it is null, and keeps an explicit true or false.
	 * hidden, include and the Option entries are left as read.
	 */
	public void setToDefault() {
		if (getAdvBtnHidden() == null)
			setAdvBtnHidden(false);
	}

	public String getInclude() {
		return include;
	}

	public void setInclude(String include) {
		this.include = include;
	}

	public Boolean getHidden() {
		return hidden;
	}

	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}
}
