/*
 * Table-XML configuration node with an id and title, paging settings, tree settings and an orderBy
 * string. It also holds child lists of TreeId, Field, Foots, ActionButton, JavaScript and TabFrame
 * entries. It builds on QueryBaseXMLModel. setToDefault fills the two Boolean flags that may be
 * left unset.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class ListApp extends QueryBaseXMLModel {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * page and pageSize are primitives, so when unset they read as false and 0. setToDefault does
	 * not change them.
	 */
	private boolean page;
	private int pageSize;
	private String title;
	/**
	 * Also primitive, so an unset treeList is false rather than null.
	 */
	private boolean treeList;

	/**
	 * Boolean wrapper, so null marks unset until setToDefault makes it true.
	 */
	private Boolean isDynamicTree;
	private Boolean saveState;// 记录用户操作状态
	private String orderBy;

	/**
	 * Every child list starts empty, so getters return a usable list unless a setter was given
	 * null.
	 */
	private List<TreeId> treeId = new ArrayList<TreeId>();
	private List<Field> field = new ArrayList<Field>();
	private List<Foots> foots = new ArrayList<Foots>();
	private List<ActionButton> actionButton = new ArrayList<ActionButton>();
	private List<JavaScript> javaScript = new ArrayList<JavaScript>();

	private List<TabFrame> tabFrame = new ArrayList<TabFrame>();

	public List<JavaScript> getJavaScript() {
		return javaScript;
	}

	public void setJavaScript(List<JavaScript> javaScript) {
		this.javaScript = javaScript;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isTreeList() {
		return treeList;
	}

	public void setTreeList(boolean treeList) {
		this.treeList = treeList;
	}

	public List<TreeId> getTreeId() {
		return treeId;
	}

	public void setTreeId(List<TreeId> treeId) {
		this.treeId = treeId;
	}

	public List<Field> getField() {
		return field;
	}

	public void setField(List<Field> field) {
		this.field = field;
	}

	public List<ActionButton> getActionButton() {
		return actionButton;
	}

	public void setActionButton(List<ActionButton> actionButton) {
		this.actionButton = actionButton;
	}

	public Boolean getIsDynamicTree() {
		return isDynamicTree;
	}

	public void setIsDynamicTree(Boolean isDynamicTree) {
		this.isDynamicTree = isDynamicTree;
	}

	/**
	 * Sets isDynamicTree to true and saveState to false, each only when null. Primitive fields and
	 * orderBy are untouched, and nested Field, Foots or TabFrame entries are not defaulted from
	 * here.
	 */
	public void setToDefault() {
		if (getIsDynamicTree() == null)
			setIsDynamicTree(true);
		if (getSaveState() == null)
			setSaveState(false);
	}

	public List<TabFrame> getTabFrame() {
		return tabFrame;
	}

	public void setTabFrame(List<TabFrame> tabFrame) {
		this.tabFrame = tabFrame;
	}

	public List<Foots> getFoots() {
		return foots;
	}

	public void setFoots(List<Foots> foots) {
		this.foots = foots;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public Boolean getSaveState() {
		return saveState;
	}

	public void setSaveState(Boolean saveState) {
		this.saveState = saveState;
	}
}
