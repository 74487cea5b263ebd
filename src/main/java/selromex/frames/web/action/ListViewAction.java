/*
 * Prepares the page that shows a configured list view: listPage parses the table and view
 * configuration into listApp, the property list and the field groups, counts the quick-query
 * options, and raises one flag per configured footer type. For a tree whose root value is the
 * placeholder "#user.addvcd", it resolves the root from the logged-in user's organisation code.
 * Finally it copies every request parameter, decoded, into defParams. A configuration parse error
 * returns "error" before any of the later steps.
 */
package selromex.frames.web.action;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.tablexml.model.Foot;
import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.SecurityContextHelper;
import selromex.util.bean.MyBeanUtils;
import selromex.util.request.Decode;
import selromex.util.xml.ParseListView;

/**
 * 视图显示
 */
public class ListViewAction<T extends BaseModel> extends BaseAction<T> {
	private static final long serialVersionUID = 1L;
	private ListApp listApp;
	/**
	 * Parameter name to decoded values, filled from the current request by listPage.
	 */
	private Map<String, String[]> defParams = new HashMap<String, String[]>(); //地址栏传递的参数
	protected ParseListView parseList = null; //解析后list返回的信息
	private String listDataAction;
	private List<Property> propList; 
	private String fieldGroup;
	
	/**
	 * Each flag turns true when the first footer block lists that type, matched ignoring case;
	 * other types are ignored.
	 */
	private Boolean sumFoot = false;
	private Boolean avgFoot = false;
	private Boolean maxFoot = false;
	private Boolean minFoot = false;
	
	/**
	 * Number of options in the first advanced-select block marked for quick query; stays 0 when
	 * there is no such block.
	 */
	private Integer quickQueryCount = 0;
	
	/**
	 * 列表页面
	*/
	public String listPage(){
		try {									
			parseList = new ParseListView(getTableName(), getViewId());
			listApp = parseList.parse();
			propList = parseList.getPropList();
			fieldGroup = parseList.parseFieldGroup();
			
			//快捷查询信息
			if(listApp.getAdvancedSelect().size() > 0){
				for(Option opt : listApp.getAdvancedSelect().get(0).getOption()){
					if(opt.getQuickQuery()){
						quickQueryCount ++;
					}
				}
			}
			//合计信息
			if(listApp.getFoots().size() > 0){
				for(Foot foot : listApp.getFoots().get(0).getFoot()){
					if(foot.getType().equalsIgnoreCase("sum")){
						sumFoot = true;
					}else if(foot.getType().equalsIgnoreCase("avg")){
						avgFoot = true;
					}else if(foot.getType().equalsIgnoreCase("max")){
						maxFoot = true;
					}else if(foot.getType().equalsIgnoreCase("min")){
						minFoot = true;
					}
				}
			}
						
		}catch(Exception e){
			logger.error("解析表配置出错", e);
			this.addActionError("解析表配置出错", e);
			return "error";
		}
		
		//处理 根节点 = #user.addvcd 的情况
		if(listApp.isTreeList()){
			String rootIdVal = listApp.getTreeId().get(0).getTreeRootIdVal();
			if(rootIdVal != null && rootIdVal.equalsIgnoreCase("#user.addvcd")){
				String addvcd = SecurityContextHelper.getLoginSerivce().getOrgAddvcd();
				if( addvcd != null ){
					Condition cond = new Condition();
                    cond.addCriterion(listApp.getTreeId().get(0).getTreeNodeId(), "=", addvcd);
                    
                    List list =null;
                    String value =null;
                    try {
                        list = this.getManager().list(cond);
                        if(null != list && list.size() > 0)
                        {
                            value =  MyBeanUtils.getPropertyEx(list.get(0),listApp.getTreeId().get(0).getTreeNodePid());
                        }
                    } catch (BusinessException e) {
                        e.printStackTrace();
                    }
                    
                    // A found entity with a non-empty parent id makes the organisation code the
                    // root; a missing entity, an empty parent or a failed lookup clears the root
                    // to an empty value.
                    if(null!=value && !value.equals("")){
                        listApp.getTreeId().get(0).setTreeRootIdVal(addvcd);
                    }
                    else{
                        listApp.getTreeId().get(0).setTreeRootIdVal("");
                    }
					
				}
			}
		}
		
		// Every parameter name in the request is kept, with its values read and decoded through
		// Decode.getRequest; a decoding failure leaves that name out.
		Map<String,Object> request = ServletActionContext.getRequest().getParameterMap();
		for(Iterator<String> keyIterator = request.keySet().iterator();keyIterator.hasNext();){
			String key = keyIterator.next();
			try {
				defParams.put(key, Decode.getRequest(key));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return "listPage";
	}

	//***************************************getter setter*********************************//
	public ListApp getListApp() {
		return listApp;
	}

	public void setListApp(ListApp listApp) {
		this.listApp = listApp;
	}

	public Map<String, String[]> getDefParams() {
		return defParams;
	}

	public void setDefParams(Map<String, String[]> defParams) {
		this.defParams = defParams;
	}

	public String getListDataAction() {
		return listDataAction;
	}
	public void setListDataAction(String listDataAction) {
		this.listDataAction = listDataAction;
	}
	public List<Property> getPropList() {
		return propList;
	}
	public void setPropList(List<Property> propList) {
		this.propList = propList;
	}

	public String getFieldGroup() {
		return fieldGroup;
	}

	public void setFieldGroup(String fieldGroup) {
		this.fieldGroup = fieldGroup;
	}
	
	public Boolean getAvgFoot() {
		return avgFoot;
	}

	public void setAvgFoot(Boolean avgFoot) {
		this.avgFoot = avgFoot;
	}

	public Boolean getMaxFoot() {
		return maxFoot;
	}

	public void setMaxFoot(Boolean maxFoot) {
		this.maxFoot = maxFoot;
	}

	public Boolean getMinFoot() {
		return minFoot;
	}

	public void setMinFoot(Boolean minFoot) {
		this.minFoot = minFoot;
	}

	public Boolean getSumFoot() {
		return sumFoot;
	}
	public void setSumFoot(Boolean sumFoot) {
		this.sumFoot = sumFoot;
	}

	public Integer getQuickQueryCount() {
		return quickQueryCount;
	}

	public void setQuickQueryCount(Integer quickQueryCount) {
		this.quickQueryCount = quickQueryCount;
	}

}
