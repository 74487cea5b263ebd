/*
 * Builds chart data for a table view and returns it as an XML byte stream. The request setters
 * decode the incoming parameters, and the field setters split the x and data field lists on the
 * literal "[,]". prepare() then creates the ParseDynChartData for the table and view, copies the
 * quick-query pairs into the request parameter map, and collects query models into queryList.
 * chartData() turns that list, plus the configured where clause and script, into a Condition. It
 * queries the manager with grouping or plain column projections and renders the rows to
 * GBK-encoded XML.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.Preparable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.Projection;
import selromex.frames.base.dao.ibatis.projection.ProjectionList;
import selromex.frames.base.dao.ibatis.projection.Projections;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.model.QueryModel;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.util.func.StringUtil;
import selromex.util.xml.ParseDynChartData;

/**
 * 动态Chart异步数据显示框
 *
 * @param <T> the generic type
 */
public class DynChartDataAction<T extends BaseModel> extends BaseAction<T> implements Preparable{

	private static final long serialVersionUID = -3042155617334044559L;
	
	/** 查询参数. */
	private String queryParams;
	
	/** 动态查询条件集合. */
	protected List<QueryModel> queryList = new ArrayList<QueryModel>();
	private ParseDynChartData parseDynChartData;
	private String advParams;
	
	private String[] xFields;
	private String[] dataFields;
	private String countType;
	
	//数据流
	private InputStream inputStream;
	
	
	/**
	 * Chart统计数据显示
	 * 
	 * @return the string
	 */
	public String chartData(){
		// The condition is built fresh on each call from queryList, which prepare() must already
		// have filled.
		Condition cond = new Condition();
		
		if(parseDynChartData.getDynChartApp().getAdvancedSelect().size()>0){
			cond.AddCondition(parseDynChartData.parseQuery2Cond(queryList, parseDynChartData.getDynChartApp().getAdvancedSelect().get(0)));
		}
		
		if(parseDynChartData.getDynChartApp().getQueryCondition()!=null && parseDynChartData.getDynChartApp().getQueryCondition().size()>0)
			cond.addCriterion(parseDynChartData.getDynChartApp().getQueryCondition().get(0).getWhere(), parseDynChartData.getDynChartApp().getQueryCondition().get(0).getWhereValues());
			
		if(parseDynChartData.getDynChartApp().getQueryScript()!=null && parseDynChartData.getDynChartApp().getQueryScript().size()>0){
			if(StringUtils.isNotEmpty(parseDynChartData.getDynChartApp().getQueryScript().get(0).getWhere()))
				cond.addCriterion(parseDynChartData.getDynChartApp().getQueryScript().get(0).getWhere());
		}
		
		//处理统计分组和数量
		ProjectionList projections = new ProjectionList(); 
		// When countType is set, the query is grouped: each x field becomes a group column and
		// each data field is aggregated. For example, xField "dept", dataField "amt" and countType
		// "sum" give groupProperty(dept) and sum(amt). A countType other than sum, min, max or avg
		// adds no aggregate, so only the group columns are selected.
		if(countType!=null && !countType.equals("")){
			for(int i=0;i<xFields.length;i++){
				projections.add(Projections.groupProperty(xFields[i]));
			}
			
			for(int i=0;i<dataFields.length;i++){
				
				Projection proj = null;
				
				if(countType.equalsIgnoreCase("sum")){
					proj = Projections.sum(dataFields[i]);
				}else if(countType.equalsIgnoreCase("min")){
					proj = Projections.min(dataFields[i]);
				}else if(countType.equalsIgnoreCase("max")){
					proj = Projections.max(dataFields[i]);
				}else if(countType.equalsIgnoreCase("avg")){
					proj = Projections.avg(dataFields[i]);
				}
				
				if(proj!=null){
					projections.add(proj);
				}
			}
			
		}else{
			// With no countType, rows are returned ungrouped: the x fields come first, then the
			// data fields, as plain columns.
			for(int i=0;i<xFields.length;i++){
				projections.add(Projections.property(xFields[i]));
			}
			
			for(int i=0;i<dataFields.length;i++){
				projections.add(Projections.property(dataFields[i]));
			}
			
		}
		
		List<Map<String, Object>> entites = null;
		
		try {
			entites = this.getManager().list(projections, cond);
		} catch (BusinessException e1) {
			logger.error("动态Chart统计时读取数据出错",e1);
			addActionError("动态Chart统计时读取数据出错", e1);
			return ERROR;
		}
		
		// The x and data field arrays are passed along so the XML can name its columns in the same
		// order as the projections.
		String xml = parseDynChartData.parse2XML(entites,xFields,dataFields);
		
		try {
			inputStream = new ByteArrayInputStream(xml.getBytes("gbk")); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This is a custom result name, not SUCCESS; the result mapping for "chartData" streams
		// inputStream.
		return "chartData";
	}
	
	
	
	
	/**
	 * This method reads queryParams and advParams, so the setters must have run before it.
	 */
	public void prepare() {
		
		parseDynChartData = new ParseDynChartData(this.getTableName(),this.getViewId());
		if(queryParams==null) queryParams = ""; // 没有快捷查询参数时仍要处理高级查询参数
		
		// String.replace is literal here, so every "[|]" token in the decoded parameters becomes
		// "&" before the string is split into name=value pairs.
		queryParams = queryParams.replace("[|]", "&");
		
		Map<String,Object> request = ActionContext.getContext().getParameters(); 
		
		String[] params = queryParams.split("&");
		for (String para : params) {
			// Pairs that have no value after "=" are skipped.
			String[] p = para.split("=");
			if (p.length > 1) {
				String pName = null, pVal = null;
				try {
					pName = URLDecoder.decode(p[0], "UTF-8");
					pVal = URLDecoder.decode(p[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					logger.error("处理参数时，编码转换错误", e);
				}
				// The name is cut at its last "-#", so "status-#2" becomes "status".
				pName = pName.substring(0, pName.lastIndexOf("-#"));
				// The decoded value is written into the ActionContext parameter map under the
				// trimmed name, so later code reading request parameters sees it.
				request.put(pName, pVal);
			}
		}
		
		if(parseDynChartData.getDynChartApp().getAdvancedSelect().size()>0){
			AdvancedSelect advSelect = parseDynChartData.getDynChartApp().getAdvancedSelect().get(0);
			queryList.addAll(parseDynChartData.parseQuickQuery(queryParams,advSelect));
			queryList.addAll(parseDynChartData.parseAdvQuery(advParams, advSelect));
		}
	}




	public String getAdvParams() {
		return advParams;
	}




	/**
	 * The raw value is re-read as UTF-8 from its ISO-8859-1 bytes, then passed through
	 * StringUtil.getFromBASE64 before it is stored.
	 */
	public void setAdvParams(String advParams) {
		
		try {
			advParams = new String(advParams.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		advParams = StringUtil.getFromBASE64(advParams);
		this.advParams = advParams;
	}




	public String getCountType() {
		return countType;
	}




	public void setCountType(String countType) {
		this.countType = countType;
	}




	/**
	 * "[,]" is the separator, escaped for the regex. For example, "amt[,]qty" gives {"amt","qty"}.
	 * A null argument leaves dataFields unchanged.
	 */
	public void setDataField(String dataField) {
		if(dataField!=null){
			dataFields = dataField.split("\\[,\\]");
		}
	}




	public String getQueryParams() {
		return queryParams;
	}




	/**
	 * This uses the same UTF-8 re-read and getFromBASE64 step as setAdvParams.
	 */
	public void setQueryParams(String queryParams) {
		try {
			queryParams = new String(queryParams.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		queryParams = StringUtil.getFromBASE64(queryParams);
		this.queryParams = queryParams;
	}




	public void setXField(String field) {
		if(field!=null){
			xFields = field.split("\\[,\\]");
		}
	}


	public InputStream getInputStream() {
		return inputStream;
	}


	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
}
