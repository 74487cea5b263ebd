/*
 * Renders the outer page of a dynamic chart: chartPage() parses the chart's view configuration
 * into dynChartApp and copies every request parameter, decoded through Decode.getRequest, into
 * defParams, which the page keeps as default values in hidden fields.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import selromex.frames.base.model.BaseModel;
import selromex.frames.base.tablexml.model.DynamicChartApp;
import selromex.util.request.Decode;
import selromex.util.xml.ParseDynChartView;

/**
 * 动态Chart显示框
 *
 * @param <T> the generic type
 */
public class DynChartViewAction<T extends BaseModel> extends BaseAction<T>{

	private static final long serialVersionUID = 1L;
	
	private DynamicChartApp dynChartApp;
	
	private String chartDataAction;
	
	private Map<String,String[]> defParams = new HashMap<String,String[]>();//页面默认项
	
	/**
	 * 展示Chart外框
	 * 
	 * @return the string
	 */
	public String chartPage(){
		
		try {
			
			ParseDynChartView parseChartView  = new ParseDynChartView(this.getTableName(),this.getViewId());
			dynChartApp = parseChartView.parse();
			
			Map<String,Object> request = ActionContext.getContext().getParameters(); 
			//取出页面的默认参数放到隐藏域中
			 
			Iterator<String> keyIterator = request.keySet().iterator();
			while(keyIterator.hasNext()){
				String key = keyIterator.next();
				// A decoding failure for one key is only printed, so that key is left out of
				// defParams and the loop goes on with the rest.
				try {
					defParams.put(key, Decode.getRequest(key));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			return "chartPage";
		} catch (Exception e) {
			logger.error("解析表配置出错",e);
			addActionError("解析表配置出错", e);
			return ERROR;
		}
		
	}


	public String getChartDataAction() {
		return chartDataAction;
	}


	public void setChartDataAction(String chartDataAction) {
		this.chartDataAction = chartDataAction;
	}


	public DynamicChartApp getDynChartApp() {
		return dynChartApp;
	}


	public void setDynChartApp(DynamicChartApp dynChartApp) {
		this.dynChartApp = dynChartApp;
	}


	public Map<String, String[]> getDefParams() {
		return defParams;
	}


	public void setDefParams(Map<String, String[]> defParams) {
		this.defParams = defParams;
	}
}
