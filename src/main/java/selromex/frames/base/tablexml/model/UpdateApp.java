/*
 * XML bean for an update form: an id, a title, options and action buttons. It has the same members
 * as InsertApp but extends QueryBaseXMLModel instead of BaseXmlModel.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class UpdateApp extends QueryBaseXMLModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private List<Option> option = new ArrayList<Option>();
	private List<ActionButton> actionButton = new ArrayList<ActionButton>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Option> getOption() {
		return option;
	}

	public void setOption(List<Option> option) {
		this.option = option;
	}

	public List<ActionButton> getActionButton() {
		return actionButton;
	}

	public void setActionButton(List<ActionButton> actionButton) {
		this.actionButton = actionButton;
	}

	/**
	 * Applies defaults to each Option in list order after loading; a null list stored through
	 * setOption makes this loop throw NullPointerException.
	 */
	public void setToDefault() {
		for (Option opt : option)
			opt.setToDefault();
	}
}
