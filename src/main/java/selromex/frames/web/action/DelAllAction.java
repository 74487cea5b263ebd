package selromex.frames.web.action;

import com.opensymphony.xwork2.Preparable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.model.QueryModel;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.util.xml.ParseDeleteAll;

/**
 * 全部删除Action
 *
 * @param <T> the generic type
 */
public class DelAllAction<T extends BaseModel> extends BaseAction<T> implements Preparable{

	private static final long serialVersionUID = -2614401371593178266L;
	private boolean success = false;
	private String error;
	/** 快速查询参数. */
	private String queryParams;
	/** 高级查询参数. */
	private String advParams;
	/** 快速发查询参数List. */
	protected List<QueryModel> queryList = new ArrayList<QueryModel>();
	
	/** XML解析删除. */
	protected ParseDeleteAll parseDelAll = null; 
	
	/** 查询条件组装. */
	protected Condition cond = null;
	
	/**
	 * 全部删除.
	 *
	 * @return the string
	 */
	public String delAll(){
		cond = new Condition();
		if(parseDelAll.getListApp().getAdvancedSelect().size()>0){
			cond.AddCondition(parseDelAll.parseQuery2Cond(queryList,parseDelAll.getListApp().getAdvancedSelect().get(0)));
		}
		if(parseDelAll.getListApp().getQueryCondition()!=null && parseDelAll.getListApp().getQueryCondition().size()>0){
			if(StringUtils.isNotEmpty(parseDelAll.getListApp().getQueryCondition().get(0).getWhere()))
				cond.addCriterion(parseDelAll.getListApp().getQueryCondition().get(0).getWhere(), parseDelAll.getListApp().getQueryCondition().get(0).getWhereValues());
		}
		
		if(parseDelAll.getListApp().getQueryScript()!=null && parseDelAll.getListApp().getQueryScript().size()>0){
			if(StringUtils.isNotEmpty(parseDelAll.getListApp().getQueryScript().get(0).getWhere()))
				cond.addCriterion(parseDelAll.getListApp().getQueryScript().get(0).getWhere());
		}
		cond = setCondition(cond);
		try {
			this.getManager().remove(cond);
		} catch (Exception e) {
			logger.error("批量删除数据出错！",e);
			error = "批量删除数据出错!";
			success = false;
			return ERROR;
		}

		success = true;
		return SUCCESS;
	}
	public Condition setCondition(Condition cond){
		return cond;
	}
	
	/**
	 * Checks if is success.
	 *
	 * @return true, if is success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * Sets the success.
	 *
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	/**
	 * Sets the query params.
	 *
	 * @param queryParams the queryParams to set
	 */
	public void setQueryParams(String queryParams) {
		this.queryParams = queryParams;
	}

	/**
	 * Sets the adv params.
	 *
	 * @param advParams the advParams to set
	 */
	public void setAdvParams(String advParams) {
		this.advParams = advParams;
	}
	
	public void prepare() {
		parseDelAll = new ParseDeleteAll(this.getTableName(),this.getViewId());
		if (parseDelAll.getListApp().getAdvancedSelect().size() > 0) {
			AdvancedSelect advSelect = parseDelAll.getListApp().getAdvancedSelect().get(0);
			queryList.addAll(parseDelAll.parseQuickQuery(queryParams, advSelect));
			queryList.addAll(parseDelAll.parseAdvQuery(advParams, advSelect));
		}
	}
	
	/**
	 * 错误.
	 * @return the error
	 */
	public String getError() {
		return error;
	}
	/**
	 * 设置错误信息.
	 * @param error the error to set
	 */
	public void setError(String error) {
		this.error = error;
	}
	
}
