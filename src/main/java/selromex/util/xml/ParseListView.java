/*
 * Prepares a list-view configuration for display. The constructor loads it through the parent
 * class and then removes action buttons and tabs whose auth key the current user fails. parse()
 * fills in default button actions, button links and property defaults. parseFieldGroup() turns the
 * nested field groups of the first field into up to four rows of column header specs, using
 * getFieldGroup() to place each group header in a row-by-column grid. The listApp, propList and
 * viewId state comes from the parent class and is changed in place.
 */
package selromex.util.xml;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import selromex.frames.base.tablexml.model.ActionButton;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.base.tablexml.model.Field;
import selromex.frames.base.tablexml.model.FieldGroup;
import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.base.tablexml.model.Param;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.base.tablexml.model.Tab;
import selromex.frames.base.tablexml.model.TabFrame;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.security.SecurityContextHelper;

/**
 * 用于解析ListView的参数
 */
public class ParseListView extends ParseList {
	/**
	 * Orders options by ascending sequence; an option with no sequence is placed after those that
	 * have one.
	 */
	private class OptComparator implements Comparator<Option> {
		public int compare(Option o1, Option o2) {
			if (o1.getSequence() == null)
				return 1;
			if (o2.getSequence() == null)
				return -1;
			return o1.getSequence() - o2.getSequence();
		}
	};

	/**
	 * 构造一个解析各种Listview的解析类
	 * 
	 * @param tableName
	 * @param viewId
	 * @throws SystemException
	 */
	public ParseListView(String tableName, String viewId) throws SystemException {
		super(tableName, viewId);
		Security();
	}

	/**
	 * 安全方面的处理
	 */
	private void Security() {
		for (int i = 0; i < listApp.getActionButton().size(); i++) {
			ActionButton abn = listApp.getActionButton().get(i);
			// A button with a null or empty auth key is kept for everyone; only a key that
			// checkAuthKey rejects removes it.
			if (abn.getAuthKey() != null && !abn.getAuthKey().equals("")
					&& !SecurityContextHelper.checkAuthKey(abn.getAuthKey())) {
				listApp.getActionButton().remove(i);
				// Step back so the element that shifted into slot i after the removal is checked
				// too.
				i--;
			}
		}
		// Only the first tab frame is filtered; if every tab in it is removed, the frame itself is
		// dropped.
		if (listApp.getTabFrame().size() > 0) {
			for (int i = 0; i < listApp.getTabFrame().get(0).getTab().size(); i++) {
				Tab tab = listApp.getTabFrame().get(0).getTab().get(i);
				if (tab.getAuthKey() != null && !tab.getAuthKey().equals("")
						&& !SecurityContextHelper.checkAuthKey(tab.getAuthKey())) {
					listApp.getTabFrame().get(0).getTab().remove(i);
					i--;
				}
			}
			if (listApp.getTabFrame().get(0).getTab().size() == 0)
				listApp.getTabFrame().remove(0);
		}

	}

	/**
	 * 解析FieldGroup
	 * 
	 * @return
	 */
	public String parseFieldGroup() {
		StringBuilder groupStr = new StringBuilder();
		if (listApp.getField().get(0).getFieldGroup() != null && listApp.getField().get(0).getFieldGroup().size() > 0) {
			// Grid of header cells, one row per group nesting level (so at most four levels) and
			// one column per property. A cell is null where no group covers that column, a header
			// spec where a group starts, and "-" for the other columns that group spans.
			String[][] groupRow = new String[4][propList.size()];
			// Wraps the first field's properties and groups in a temporary group so getFieldGroup
			// can treat them as one top-level node.
			FieldGroup fieldGroup = new FieldGroup();
			fieldGroup.setProperty(listApp.getField().get(0).getProperty());
			fieldGroup.setFieldGroup(listApp.getField().get(0).getFieldGroup());
			getFieldGroup(fieldGroup, groupRow, 0, 0);
			for (int i = 0; i < 4; i++) {
				boolean isUse = false;
				for (int j = 0; j < propList.size(); j++) {
					if (groupRow[i][j] != null) {
						isUse = true;
						break;
					}
				}
				// Rows fill from the top, so the first empty row ends the output.
				if (isUse == false)
					break;
				groupStr.append("[");
				int fCount = 0;
				for (int j = 0; j < propList.size(); j++) {
					if (groupRow[i][j] == null) {
						groupStr.append("{},");
						fCount++;
					} else if (!groupRow[i][j].equals("-")) {
						groupStr.append(groupRow[i][j]).append(",");
						// The second comma-separated piece of a header spec is "colspan:N", so N
						// columns are consumed. With three properties and the row [header colspan
						// 2, "-", null], the header adds 2, "-" adds nothing and the null adds 1
						// as "{}", which reaches 3 and stops.
						fCount += Integer.parseInt(groupRow[i][j].split(",")[1].split(":")[1]);
					}
					if (fCount >= propList.size())
						break;
				}
				groupStr.deleteCharAt(groupStr.length() - 1);
				groupStr.append("],");
			}
			// Removes the comma after the last row, so the result reads [..],[..] without outer
			// brackets.
			if (groupStr.length() > 0)
				groupStr.deleteCharAt(groupStr.length() - 1);
		}
		return groupStr.toString();
	}

	/**
	 * 递归解析相对字段的各个位置信息
	 * 
	 * @param fieldGroup
	 * @param groupRow
	 * @param deep
	 * @param fCount
	 * @return 返回的是从此节点起有多少个字段
	 */
	private int getFieldGroup(FieldGroup fieldGroup, String[][] groupRow, int deep, int fCount) {
		int fieldCount = 0;
		int lastIndex = -1;
		for (FieldGroup fGroup : fieldGroup.getFieldGroup()) {
			int count = 0;
			int t = 0;
			// Counts the parent's own properties whose _index lies between the previous child
			// group and this one; these are ungrouped columns that come before this group's
			// header.
			for (int i = 0; i < fieldGroup.getProperty().size(); i++) {
				if (fieldGroup.getProperty().get(i).get_index() < fGroup.get_index()
						&& fieldGroup.getProperty().get(i).get_index() > lastIndex) {
					t++;
				}
			}
			lastIndex = fGroup.get_index();
			fCount += t;
			if (fGroup.getFieldGroup() != null) {
				// Nested groups are laid out one row lower, starting at the same column, and their
				// field count widens this group's colspan.
				count += getFieldGroup(fGroup, groupRow, deep + 1, fCount);
			}
			count += fGroup.getProperty().size();
			// Example: parent properties at _index 0 and 2 and one child group at _index 1 with
			// two properties give t = 1, so the header goes to column 1 with colspan 2 and column
			// 2 gets "-".
			groupRow[deep][fCount] = "{header:'" + fGroup.getMsg() + "',colspan:" + Integer.valueOf(count).toString()
					+ ",align:'center'}";
			for (int j = 0; j < count - 1; j++)
				groupRow[deep][fCount + j + 1] = "-";
			fCount += count;
			fieldCount += count;
		}
		return fieldCount;
	}

	/**
	 * 解析快速查询条件和按钮，并设置默认属性
	 */
	@Override
	public ListApp parse() {
		AdvancedSelect advSelect = null;
		List<Option> options = null;
		// Only the first advanced-select block is used; its options are sorted by sequence so
		// quick-query options are parsed in that order.
		if (listApp.getAdvancedSelect().size() > 0) {
			advSelect = listApp.getAdvancedSelect().get(0);
			advSelect.setToDefault();
			options = advSelect.getOption();
			OptComparator optComparator = new OptComparator();
			Collections.sort(options, optComparator);
		}
		List<ActionButton> buttons = listApp.getActionButton();
		if (advSelect != null) {
			for (Option opt : options) {
				if (opt.getQuickQuery())
					parseOption(opt);
			}
		}
		for (int i = 0; i < buttons.size(); i++) {
			ActionButton abn = buttons.get(i);
			// A delete button on a tree list gets two constant params, _IsDeleteTree=1 and the
			// list's id as _ViewId.
			if (abn.getType().equalsIgnoreCase("delete") && listApp.isTreeList()) {
				Param param = new Param();
				param.setId("_IsDeleteTree");
				param.setValue("1");
				param.setScope("constant");
				abn.getParam().add(param);
				param = new Param();
				param.setId("_ViewId");
				param.setValue(listApp.getId());
				param.setScope("constant");
				abn.getParam().add(param);
			}
			if (abn.getType().equalsIgnoreCase("export") && abn.getAction().equals("")) {
				// An export button with an empty action gets a default built from the table and
				// view id: table T and view v give QLExpExcel_T.v. delAll and import follow the
				// same pattern.
				abn.setAction("QLExpExcel_" + getTableApp().getTable() + "." + viewId);
			}
			if (abn.getType().equalsIgnoreCase("delAll") && abn.getAction().equals("")) {
				abn.setAction("QLDeleteAll_" + getTableApp().getTable() + "." + viewId);
			}
			if (abn.getType().equalsIgnoreCase("import") && abn.getAction().equals("")) {
				abn.setAction("QLImpExcel_" + getTableApp().getTable() + "." + viewId);
			}
			// Computed after the default actions are set, so getButtonUrl sees the final action.
			String linkRef = getButtonUrl(abn);
			abn.setLinkRef(linkRef);
		}
		// 设置所有属性默认信息
		listApp.getField().get(0).setToDefault();
		for (Property prop : propList) {
			prop.setToDefault();
		}
		return listApp;
	}
}
