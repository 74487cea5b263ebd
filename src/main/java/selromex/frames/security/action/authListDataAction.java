/*
 * List-data action that relies on abstractListDataAction for querying and adds one filter: when
 * the query list holds ShowType equal to "1", the condition is limited to rows whose resId is null
 * or empty. The other overrides only delegate to the parent.
 */
package selromex.frames.security.action;

import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.QueryModel;
import selromex.frames.web.action.abstractListDataAction;

public class authListDataAction extends abstractListDataAction {
	private static final long serialVersionUID = 1L;

	public authListDataAction() {
		super();
	}
	
	@Override
	public Condition setCondition(Condition cond) {

		List<QueryModel> queryList = super.getQueryList();
		// Only the first matching ShowType entry counts: the raw criterion is added once and the
		// loop stops.
		for (QueryModel query : queryList) {
			if (query.getKey().equals("ShowType") && query.getValue().equals("1")) { // 按照资源归类
				cond.addCriterion("resId is null or resId=''");
				break;
			}
		}

		return cond;
	}
	@Override
	public List<Map<String, Object>> getDataList() {
		return super.getDataList();
	}

	@Override
	public long getTotal() {
		return super.getTotal();
	}

	@Override
	public String getTableName() {
		return super.getTableName();
	}
	
	@Override
	public String getViewId() {
		
		return super.getViewId();
	}
}
