/*
 * Builds the insert-form model for one table view. The constructor picks the InsertApp whose id
 * matches the view id ignoring case, applies its defaults, and removes options and buttons the
 * current user is not authorized for. parse then sorts the remaining options by sequence, resolves
 * each form option, and fills in button actions and link URLs. parse2Map places the result under
 * the request keys title, options and buttons. Both parse and Security change the option and
 * button lists held by insertApp.
 */
package selromex.util.xml;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import selromex.frames.base.tablexml.model.ActionButton;
import selromex.frames.base.tablexml.model.InsertApp;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.security.SecurityContextHelper;

public class ParseInsert extends ParseXJO {

	private InsertApp insertApp;

	/**
	 * 按sequence从小到大排序，sequence为空的排在后面
	 * 
	 *
	 */
	private class OptComparator implements Comparator<Option> {

		public int compare(Option p1, Option p2) {
			// Example: sequences 3, null, 1 sort to 1, 3, null.
			if (p1.getSequence() == null)
				return p2.getSequence() == null ? 0 : 1;

			if (p2.getSequence() == null)
				return -1;

			return p1.getSequence() - p2.getSequence();
		}
	}

	public ParseInsert(String tableName, String viewId) throws SystemException {
		super(tableName);

		// 获取InsertApp的配置对象
		for (InsertApp insapp : getTableApp().getInsertApp()) {
			if (insapp.getId().equalsIgnoreCase(viewId) == true) {
				insertApp = insapp;
				break;
			}
		}

		// Thrown when no InsertApp id matches, including when the table declares none.
		if (insertApp == null) {
			throw new SystemException("无法找到ID为 [" + viewId + "] 的InsertApp配置");
		}

		// 设置为默认值
		insertApp.setToDefault();

		Security();
	}

	/**
	 * 进行角色安全控制 
	 */
	private void Security() {
		// 控制相应的Option
		for (int i = 0; i < insertApp.getOption().size(); i++) {
			Option opt = insertApp.getOption().get(i);
			// Every option goes through checkAuthKey whatever its key, while buttons below with a
			// null or empty key are kept without a check.
			if (SecurityContextHelper.checkAuthKey(opt.getAuthKey()) == false) {// 无权限
				insertApp.getOption().remove(i);
				// Step back after removal so the element shifted into index i is not skipped.
				i--;
				continue;
			}
		}

		// 控制相应的ActionButton
		for (int i = 0; i < insertApp.getActionButton().size(); i++) {
			ActionButton abn = insertApp.getActionButton().get(i);
			if (abn.getAuthKey() == null || abn.getAuthKey().equals("")) {
				continue;
			}
			if (SecurityContextHelper.checkAuthKey(abn.getAuthKey()) == false) {// 无权限
				insertApp.getActionButton().remove(i);
				i--;
				continue;
			}
		}
	}

	/**
	 * 根据配置表，解释数据到MAP
	 * 
	 * @param request
	 */
	public void parse2Map(Map<String, Object> request) {
		InsertApp insertApp = this.parse();
		List<Option> opts = insertApp.getOption();
		List<ActionButton> buttons = insertApp.getActionButton();

		request.put("title", insertApp.getTitle());
		request.put("options", opts);
		request.put("buttons", buttons);
	}

	/**
	 * 转换为InsertApp对象
	 * 
	 * @param insertAction
	 *            表单保存时的action,空表示使用XML默认的
	 * @return
	 */
	public InsertApp parse(String insertAction) {

		List<Option> opts = insertApp.getOption();
		List<ActionButton> buttons = insertApp.getActionButton();

		OptComparator optComparator = new OptComparator();
		Collections.sort(opts, optComparator);

		for (Option opt : opts) {
			// 对于表单项要素解释
			parseFormOption(opt);
		}
		for (ActionButton abn : buttons) {
			// 覆盖保存的动作
			if (insertAction != null && abn.getType().equalsIgnoreCase("save")) {
				abn.setAction(insertAction);
			}

			// 转换URL里的参数为实际内容
			String linkRef = getButtonUrl(abn);
			abn.setLinkRef(linkRef);
		}

		return insertApp;
	}

	/**
	 * 解释表单要素中验证内容为JSON
	 * 
	 * @return
	 */
	public List<Option> parseValidator(String insertAction) {
		List<Option> opts = insertApp.getOption();
		// Works on the options in their current order, which is sequence order only after parse
		// has run.
		for (Option opt : opts) {
			// 对于表单项要素验证属性解释
			parseFormValidator(opt);
		}

		return opts;
	}

	/**
	 * 转换为InsertApp对象
	 * 
	 * @return
	 */
	public InsertApp parse() {
		return parse(null);
	}
}
