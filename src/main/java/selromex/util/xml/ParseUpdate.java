/*
 * Prepares an edit-form configuration. The constructor picks the UpdateApp whose id matches viewId
 * case-insensitively, parses its first query condition, applies defaults and removes options and
 * buttons the current user may not use. parse() sorts the remaining options by sequence, parses
 * each as a form field and sets button links, optionally replacing the save action. parse2Map()
 * runs that and copies title, options and buttons into a request map, while parseValidator() runs
 * only the validator parsing. All of these work on the same updateApp object in place.
 */
package selromex.util.xml;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import selromex.frames.base.tablexml.model.ActionButton;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.base.tablexml.model.QueryCondition;
import selromex.frames.base.tablexml.model.UpdateApp;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.security.SecurityContextHelper;

/**
 * 解析一个Update请求
 * 
 * 
 */
public class ParseUpdate extends ParseXJO {

	/**
	 * Sorts ascending by sequence; options without a sequence go last and compare equal to each
	 * other.
	 */
	private class OptComparator implements Comparator<Option> {
		public int compare(Option o1, Option o2) {
			if (o1.getSequence() == null)
				return o2.getSequence() == null ? 0 : 1;
			if (o2.getSequence() == null)
				return -1;
			return o1.getSequence() - o2.getSequence();
		}
	};

	/**
	 * 需要处理的 UpdateApp
	 */
	private UpdateApp updateApp;

	/**
	 * 构造一个解析Update请求的类
	 * 
	 * @param tableName
	 * @param viewId
	 * @throws SystemException
	 */
	public ParseUpdate(String tableName, String viewId) throws SystemException {
		super(tableName);
		for (UpdateApp upapp : this.getTableApp().getUpdateApp()) {
			if (upapp.getId().equalsIgnoreCase(viewId)) {
				updateApp = upapp;
				break;
			}
		}
		// No matching id means the view is absent from the table configuration, so construction
		// fails.
		if (updateApp == null)
			throw new SystemException("无法找到ID为 [" + viewId + "] 的UpdateApp配置");
		if(updateApp.getQueryCondition() != null&&updateApp.getQueryCondition().size() > 0)
		{
			this.parseQueryCondition(updateApp.getQueryCondition().get(0));
		}

		// 设置所有属性默认信息
		updateApp.setToDefault();
		Security();
	}

	/**
	 * 根据权限过滤Option和按钮
	 */
	private void Security() {
		for (int i = 0; i < updateApp.getOption().size(); i++) {
			Option opt = updateApp.getOption().get(i);
			// Unlike buttons, options are passed to checkAuthKey even when their key is null or
			// empty.
			if (SecurityContextHelper.checkAuthKey(opt.getAuthKey()) == false) {
				updateApp.getOption().remove(i);
				// Revisits index i, which now holds the next element.
				i--;
			}
		}
		for (int i = 0; i < updateApp.getActionButton().size(); i++) {
			ActionButton abn = updateApp.getActionButton().get(i);
			if (abn.getAuthKey() != null && !abn.getAuthKey().equals("")
					&& SecurityContextHelper.checkAuthKey(abn.getAuthKey()) == false) {
				updateApp.getActionButton().remove(i);
				i--;
			}
		}
	}

	/**
	 * 解析为一个Map，主要是添加一些参数
	 * 
	 * @param request
	 */
	public void parse2Map(Map<String, Object> request) {
		// parse() changes the option and button lists in place, so the lists put into the map are
		// the parsed ones.
		parse();
		List<Option> opts = updateApp.getOption();
		List<ActionButton> buttons = updateApp.getActionButton();
		request.put("title", updateApp.getTitle());
		request.put("options", opts);
		request.put("buttons", buttons);
	}
	
	/**
	 * 解析成一个UpdateApp对象
	 * @param updateAction
	 * @return
	 */
	public UpdateApp parse(String updateAction) {
		List<Option> opts = updateApp.getOption();
		List<ActionButton> buttons = updateApp.getActionButton();
		OptComparator optComparator = new OptComparator();
		Collections.sort(opts, optComparator);
		for (Option opt : opts) {
			parseFormOption(opt);
		}
		for (ActionButton abn : buttons) {
			// A non-null updateAction overrides the action of every save button; parse() passes
			// null and keeps the configured actions.
			if (updateAction != null && abn.getType().equalsIgnoreCase("save")) {
				abn.setAction(updateAction);
			}
			String linkRef = getButtonUrl(abn);
			abn.setLinkRef(linkRef);
		}
		return updateApp;
	}
	
	/**
	 * 解析页面的所有Option的校验属性,并返回校验属性
	 * 
	 * @param insertAction
	 * @return
	 */
	public List<Option> parseValidator(String insertAction) {
		List<Option> opts = updateApp.getOption();
		OptComparator optComparator = new OptComparator();
		Collections.sort(opts, optComparator);
		for (Option opt : opts) {
			parseFormValidator(opt);
		}
		return opts;
	}
	

	/**
	 * 默认解析
	 * 
	 * @return
	 */
	public UpdateApp parse() {
		return parse(null);
	}
}
