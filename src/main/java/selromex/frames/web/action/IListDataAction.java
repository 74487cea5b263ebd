package selromex.frames.web.action;

import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;

public interface IListDataAction {
	
	/**
	 * 设置查询条件
	 * 
	 * @param cond condition
	 * @return the condition
	 */
	public Condition setCondition(Condition cond);
	
	/**
	 * 是否调用成功.
	 *
	 * @return true, if is success
	 */
	boolean isSuccess();
	
	/**
	 * 获得数据记录.
	 *
	 * @return the dataList
	 */
	public List<Map<String, Object>> getDataList();

}
