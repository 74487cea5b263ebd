/*
 * Exports the rows of a configured list view to an Excel file for download. prepare() creates the
 * ParseExpExcel for the table and view and gathers quick and advanced query models. export()
 * combines those models, the sort or default ordering, and the configured where clause and script
 * into one Condition. It loads either all matching rows or just the first one when a template is
 * requested, and trims tree lists to the subtree under the configured root. The workbook bytes are
 * then exposed as inputStream, with an encoded downFileName.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.Preparable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.model.QueryModel;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.base.tablexml.model.TreeId;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.util.bean.MyBeanUtils;
import selromex.util.page.Page;
import selromex.util.xml.ParseExpExcel;

/**
 * 导出功能类
 *
 * @param <T> the generic type
 */
public class ExportToExcelAction<T extends BaseModel> extends BaseAction<T> implements Preparable{

	private static final long serialVersionUID = -8686810845915972674L;
	/** 排序列. */
	private String sort;
	/** 排序方向. */
	private String dir;
	/** 快速查询参数. */
	private String queryParams;
	/** 高级查询参数. */
	private String advParams;
	/** 快速发查询参数List. */
	protected List<QueryModel> queryList = new ArrayList<QueryModel>();
	
	/** XML解析导出. */
	protected ParseExpExcel parseExpExcel = null; 
	
	/** 查询条件组装. */
	protected Condition cond = null;
	/** 浏览器下载时的文件名称. */
	private String downFileName;
	/** 数据流，用于浏览器下载. */
	private InputStream inputStream;
	/** 是否是导出Excel模版. */
	private Boolean isExpTemplate = false;
	
	/**
	 * 页面导出执行方法
	 * 
	 * @return the string
	 */
	public String export(){
		cond = new Condition();
		if(parseExpExcel.getListApp().getAdvancedSelect().size()>0){
			cond.AddCondition(parseExpExcel.parseQuery2Cond(queryList, parseExpExcel.getListApp().getAdvancedSelect().get(0)));
		}
		
		// An explicit sort wins over the view's configured order. A null dir or "ASC" sorts
		// ascending; any other dir sorts descending. Without a sort, each comma-separated entry of
		// orderBy is added in turn.
		if(getSort()!=null && !getSort().equals("")){
			if(getDir() == null || getDir().equalsIgnoreCase("ASC")){
				cond.setOrder(Order.asc(getSort()));
			}else{
				cond.setOrder(Order.desc(getSort()));
			}
		}else if(parseExpExcel.getListApp().getOrderBy()!=null && !parseExpExcel.getListApp().getOrderBy().equals("")){
			String orders[] = parseExpExcel.getListApp().getOrderBy().split(",");
			for(String order:orders){
				cond.addOrder(Order.orderBy(order));
			}
		}
		
		if(parseExpExcel.getListApp().getQueryCondition()!=null && parseExpExcel.getListApp().getQueryCondition().size()>0){
			if(StringUtils.isNotEmpty(parseExpExcel.getListApp().getQueryCondition().get(0).getWhere()))
				cond.addCriterion(parseExpExcel.getListApp().getQueryCondition().get(0).getWhere(), parseExpExcel.getListApp().getQueryCondition().get(0).getWhereValues());
		}
		
		if(parseExpExcel.getListApp().getQueryScript()!=null && parseExpExcel.getListApp().getQueryScript().size()>0){
			if(StringUtils.isNotEmpty(parseExpExcel.getListApp().getQueryScript().get(0).getWhere()))
				cond.addCriterion(parseExpExcel.getListApp().getQueryScript().get(0).getWhere());
		}
		
		//导出模版时只导出一条记录
		cond = setCondition(cond);
		List<T> entites=null;
		// Template mode asks for page 1 with a page size of 1, so at most one row is exported.
		if(isExpTemplate){
			try {
				Page p = this.getManager().page(cond, 1, 1);
				entites = p.getResult();
			} catch (BusinessException e) {
				logger.error(e.getMessage(), e);
				addActionError("导出Excel文件出错！");
				return ERROR;
			}
		}else{
			try {
				entites = this.getManager().list(cond);
			} catch (BusinessException e) {
				logger.error(e.getMessage(), e);
				addActionError("导出Excel文件出错！");
				return ERROR;
			}
		}
		//处理树形的Id过滤
		if(parseExpExcel.getListApp().isTreeList() && !parseExpExcel.getListApp().getIsDynamicTree()){
			if(parseExpExcel.getListApp().getTreeId().get(0).getTreeRootIdVal()!=null && !parseExpExcel.getListApp().getTreeId().get(0).getTreeRootIdVal().equals("")){
				Set<String> treeIdSet = new LinkedHashSet<String>();
				TreeId treeId = parseExpExcel.getListApp().getTreeId().get(0);
				treeIdSet.add(treeId.getTreeRootIdVal());
				
				List<T> subEntites = new ArrayList<T>();
				String id;
				
				// The root record is added first, and only the first row whose node id matches it
				// is taken.
				for(T obj : entites){
					id = MyBeanUtils.getProperty(obj, treeId.getTreeNodeId());
					if(id.equalsIgnoreCase(treeId.getTreeRootIdVal())){
						subEntites.add(obj);
						break;
					}
				}
				
				// This is a breadth-first walk in which the LinkedHashSet acts as a queue. The
				// walk takes the oldest pending id, appends every row whose trimmed parent id
				// matches it, queues those rows' ids, and then drops the processed id. For
				// example, with root "1", rows with pid "1" (ids "2" and "3") are added, then the
				// children of "2", then the children of "3".
				do{
					String firstId = treeIdSet.toArray()[0].toString();
					String pid;
					for(T obj : entites){
						pid = MyBeanUtils.getProperty(obj, treeId.getTreeNodePid());
						if(pid!=null && pid.trim().equalsIgnoreCase(firstId)){
							subEntites.add(obj);
							treeIdSet.add(MyBeanUtils.getProperty(obj, treeId.getTreeNodeId()));
						}
					}
					treeIdSet.remove(firstId);
				}while(treeIdSet.size()>0);
				entites = subEntites;
			}
		}
		
		ByteArrayOutputStream expOut = null;
		// The file name falls back to the table name when the view title is blank.
		String xlsName = parseExpExcel.getListApp().getTitle();
		if(StringUtils.isBlank(xlsName)){
			xlsName = parseExpExcel.getTableApp().getTable();
		}
		
		try {
			expOut = parseExpExcel.praseExp(entites);
			// For example, the title "Sales Report" becomes "Sales%20Report.xls" after the
			// replacement below.
			downFileName = URLEncoder.encode(xlsName, "UTF-8")+".xls";
			//URLEncoder会把空格编码成+，这里转换成%20
			downFileName = StringUtils.replace(downFileName, "+", "%20");
		} catch (Exception e) {
			logger.error("导出Excel文件出错！",e);
			addActionError("导出Excel文件出错！");
			return ERROR;
		}

		// The whole workbook is held in memory and handed to the result as a byte stream.
		inputStream = new ByteArrayInputStream(expOut.toByteArray());
		return SUCCESS;
	}
	/**
	 * This returns the condition unchanged. A subclass can override it to adjust the query just
	 * before the rows are loaded.
	 */
	public Condition setCondition(Condition cond){
		return cond;
	}
	
	/**
	 * Gets the sort.
	 *
	 * @return the sort
	 */
	public String getSort() {
		return sort;
	}

	/**
	 * Sets the sort.
	 *
	 * @param sort the sort to set
	 */
	public void setSort(String sort) {
		// Everything from the first '-' onward is dropped, so "name-1" stores "name".
		this.sort = sort.substring(0, sort.indexOf('-'));
	}

	/**
	 * Gets the dir.
	 *
	 * @return the dir
	 */
	public String getDir() {
		return dir;
	}

	/**
	 * Sets the dir.
	 *
	 * @param dir the dir to set
	 */
	public void setDir(String dir) {
		this.dir = dir;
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
	
	/**
	 * This reads queryParams and advParams, so those setters need to have run before it.
	 */
	public void prepare() {
		parseExpExcel = new ParseExpExcel(this.getTableName(),this.getViewId());
		if(parseExpExcel.getListApp().getAdvancedSelect().size()>0){
			AdvancedSelect advSelect = parseExpExcel.getListApp().getAdvancedSelect().get(0);
			queryList.addAll(parseExpExcel.parseQuickQuery(queryParams, advSelect));
			queryList.addAll(parseExpExcel.parseAdvQuery(advParams, advSelect));
		}
	}
	/**
	 * 浏览器下载时的文件名称.
	 *
	 * @return the downFileName
	 */
	public String getDownFileName() {
		return downFileName;
	}
	/**
	 * 设置浏览器下载时的文件名称.
	 *
	 * @param downFileName the downFileName to set
	 */
	public void setDownFileName(String downFileName) {
		this.downFileName = downFileName;
	}
	
	/**
	 * 导出Excel的数据流，供浏览器下载.
	 *
	 * @return the inputStream
	 */
	public InputStream getInputStream() {
		return inputStream;
	}
	
	/**
	 * 导出Excel的数据流，供浏览器下载.
	 *
	 * @param inputStream the inputStream to set
	 */
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	/**
	 * When true, export() writes a single row instead of the full result.
	 */
	public Boolean getIsExpTemplate() {
		return isExpTemplate;
	}
	
	public void setIsExpTemplate(Boolean isExpTemplate) {
		this.isExpTemplate = isExpTemplate;
	}
}
