/*
 * Base class for actions that take quick-query parameters from the URL: prepare renames request
 * parameters written as __name_ to name before the action runs and decodes the pairs in
 * queryParams. It also carries the advanced-query string, a query Condition and a QueryModel list
 * for subclasses to read and set.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.Preparable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.model.QueryModel;

/**
 * 处理快速查询URL中的参数
 */
public abstract class QueryBaseAction<T extends BaseModel> extends BaseAction<T> implements Preparable {
	private String queryParams;
	private String advParams;
	
	protected List<QueryModel> queryList = new ArrayList<QueryModel>();
	protected Condition cond = null;
	
	@Override
	public void prepare(){ 
		Map<String,Object> request = ActionContext.getContext().getParameters();
		// Keys are gathered first and renamed afterwards, because the parameter map cannot be
		// modified while its key set is iterated; e.g. "__code_" becomes "code" with the same
		// value.
		List<String> delKeys = new ArrayList<String>();;
		for(String key : request.keySet()){
			if(key.startsWith("__") && key.endsWith("_"))
			{
				delKeys.add(key);
			}
		}
		for(String key : delKeys){
			request.put(key.substring(2, key.length()-1), request.get(key));
			request.remove(key);
		}
		
		if (this.queryParams==null)
			return;
		
		// Pairs are split on '&' and then '='; pairs lacking a value are skipped, and both sides
		// are URL-decoded as UTF-8.
		for (String para : queryParams.split("&")) {
			String[] p = para.split("=");
			if (p.length>1) {
				String pName = null;
				String pVal= null;
				try {
					pName = URLDecoder.decode(p[0], "UTF-8");
					pVal  = URLDecoder.decode(p[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					logger.error("处理参数时，编码转换错误",e);
				}
				pName = pName.substring(0,pName.lastIndexOf("-#"));
			}
		}
	}	
	
	public String getAdvParams() {
		return advParams;
	}

	public void setAdvParams(String advParams) {
		this.advParams = advParams;
	}

	public Condition getCond() {
		return cond;
	}

	public void setCond(Condition cond) {
		this.cond = cond;
	}

	public List<QueryModel> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<QueryModel> queryList) {
		this.queryList = queryList;
	}
	public String getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(String queryParams) {
		this.queryParams = queryParams;
	}
	
}
