/*
 * Serves the data request of a configured list view: it reads the list configuration for the
 * current table and view, builds one query Condition from tree-node, quick-query, advanced-query,
 * sort, fixed and subclass criteria, loads the entities and turns them into row maps for the JSON
 * result. Under Struts2's Preparable handling, prepare runs before the action method and fills
 * quickQueryMap from queryParams, which listData then consumes. getAdvQuery2Cond reads
 * parseListData, so it works only after listData has created it. For non-dynamic trees the rows
 * are cut in memory down to the configured root's subtree, and when footers are configured a
 * second aggregate query fills sumList.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.Preparable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.struts2.json.annotations.JSON;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.base.dao.ibatis.projection.ProjectionList;
import selromex.frames.base.dao.ibatis.projection.Projections;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.tablexml.model.Foot;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.base.tablexml.model.TreeId;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.util.bean.MyBeanUtils;
import selromex.util.entity.EntitySupport;
import selromex.util.xml.ParseListData;

public class ListPrintAction<T extends BaseModel> extends BaseAction<T> implements Preparable { 
	private static final long serialVersionUID = 8794924470177895896L;
	/**
	 * Row maps produced by ParseListData.parseData from the loaded entities, one per row sent
	 * back.
	 */
	private List<Map<String, Object>> dataList;
	/**
	 * Footer values keyed by lower-cased footer type such as "sum" or "avg"; each list has one
	 * entry per column of parseListData's property list, in that order, with "" for columns that
	 * show no footer.
	 */
	private Map<String, List> sumList;
	private int start;
	private int limit;
	/**
	 * Tree node id sent by the client; when non-empty it is turned into the starting criterion
	 * through EntitySupport.getPkToTreeIdCond.
	 */
	private String anode;
	private long total;
	/**
	 * Stays false unless listData reaches its end, so a failed entity query is reported as
	 * unsuccessful.
	 */
	private boolean success = false;
	
	/**
	 * Requested sort column and direction; a non-empty sort replaces the configured orderBy.
	 */
	private String sort;
	private String dir;

	//地址栏参数
	private String queryParams;
	//定制查询
	private String advParams;
	
	/**
	 * Decoded name/value pairs from queryParams, filled by prepare and turned into equality
	 * criteria by listData.
	 */
	private Map<String, String> quickQueryMap = new HashMap<>();

	/**
	 * Created anew on each listData call; getAdvQuery2Cond reads its advanced-select options and
	 * reference maps.
	 */
	protected ParseListData parseListData= null;
	protected Condition cond = null;
	
	public String listData(){
		parseListData= new ParseListData(getTableName(), getViewId());
		
		// Tree lists start from the node condition when a node is given or the tree loads
		// dynamically; otherwise they start with no criteria.
		if(parseListData.getListApp().isTreeList()){ // 树形List
			if((anode != null && !anode.equals("")) || parseListData.getListApp().getIsDynamicTree()){
				cond = EntitySupport.getPkToTreeIdCond(anode, parseListData.getListApp().getTreeId());
			}else{
				cond = new Condition();
			}
			// A static tree is loaded whole, without paging, because its subtree is cut out in
			// memory further down.
			if(parseListData.getListApp().getIsDynamicTree() == false){ //非动态树
				parseListData.getListApp().setPage(false);
			}
		}else { 
			cond = new Condition();
		}
		
		//快捷查询参数
		Iterator<Map.Entry<String, String>> iteratorQuery = quickQueryMap.entrySet().iterator(); 
		while(iteratorQuery.hasNext()){
			Map.Entry<String, String> para = iteratorQuery.next();
			boolean skip = false;
			// Only the first advanced-select block is checked; an option whose id matches the key
			// ignoring case and is not a field drops the parameter, while a key with no matching
			// option is still used as a column.
			for(Option opt :parseListData.getListApp().getAdvancedSelect().get(0).getOption()){
				opt.setToDefault();
				if(opt.getId().equalsIgnoreCase(para.getKey())){
					//匹配到的非字段项不代入查询参数
					if(!opt.getIsField()){
						skip = true;
					}
					break;
				}
			}
			if(!skip){
				cond.addCriterion(para.getKey(), "=", para.getValue());
			}
		}
		
		//组合查询，查询定制栏，高级查询功能
		cond.AddCondition(getAdvQuery2Cond());
		
		//排序
		if(this.getSort() != null && !this.getSort().equals("")){
			// A missing direction counts as ascending; any value other than ASC sorts descending.
			if(this.getDir() == null || this.getDir().equalsIgnoreCase("ASC")){
				cond.setOrder(Order.asc(this.getSort()));
			}else{
				cond.setOrder(Order.desc(this.getSort()));
			}
		}else{
			if(parseListData.getListApp().getOrderBy() != null && !parseListData.getListApp().getOrderBy().equals("")){
				// The configured orderBy is comma-separated, e.g. "code asc,name" adds two order
				// clauses in that order.
				for(String order:parseListData.getListApp().getOrderBy().split(",")){
					cond.addOrder(Order.orderBy(order));
				}
			}
		}
		//配置的固定查询条件
	  	if(parseListData.getListApp().getQueryCondition() != null && parseListData.getListApp().getQueryCondition().size() > 0 ){
	  		// Only the first configured query condition is applied, with its where clause and its
	  		// bound values.
	  		cond.addCriterion(parseListData.getListApp().getQueryCondition().get(0).getWhere(), parseListData.getListApp().getQueryCondition().get(0).getWhereValues());
	  	}
	
	  	//查询条件
		cond = setCondition(cond);		  

		List<T> entites = null;
		try {
			entites = getManager().list(cond);
		} catch (BusinessException e2) {
			logger.error(e2.getMessage(),e2);
			// On a query failure the result name is the same, but success stays false and dataList
			// keeps its previous value.
			return "listData";
		}
		
		// 非动态树形 List
		if(parseListData.getListApp().isTreeList() && parseListData.getListApp().getIsDynamicTree() == false ){
			if((parseListData.getListApp().getTreeId().get(0).getTreeRootIdVal()!= null) 
					&& !(parseListData.getListApp().getTreeId().get(0).getTreeRootIdVal()).equals(""))
			{//如果有根节点,只返回根节点下的数据
				// Insertion-ordered set used as a breadth-first queue of ids whose children are
				// still to be collected.
				Set<String> treeIdSet = new LinkedHashSet<>(); // node id queue
				TreeId treeId = parseListData.getListApp().getTreeId().get(0);
				treeIdSet.add(treeId.getTreeRootIdVal());
				List<T> subEntites = new ArrayList<>();
				// Adds the root row itself, matching its node id against the root value ignoring
				// case.
				for(T obj : entites){
					String id = MyBeanUtils.getProperty(obj, treeId.getTreeNodeId());
					if(id.equalsIgnoreCase(treeId.getTreeRootIdVal())){
						subEntites.add(obj);
						break;
					}
				}
				// Each pass takes the oldest queued id, appends every row whose trimmed parent id
				// equals it, queues those rows' ids, then dequeues it. Example: root A with
				// children B and C (B before C in the loaded rows) and D under B yields A, B, C,
				// D. While an id is still queued, adding it again has no effect.
				do {
					String firstId = treeIdSet.toArray()[0].toString();
					for(T obj : entites){
						String pid = MyBeanUtils.getProperty(obj, treeId.getTreeNodePid());
						if((pid != null)&&pid.trim().equalsIgnoreCase(firstId)){
							subEntites.add(obj);
							treeIdSet.add(MyBeanUtils.getProperty(obj, treeId.getTreeNodeId()));
						}
					}	
					treeIdSet.remove(firstId);
				}while(treeIdSet.size()>0);
				
				// Rows outside the root's subtree are dropped before conversion.
				entites = subEntites;
			}
		}
		
		dataList = parseListData.parseData(entites);
		
		//合计
		if(parseListData.getListApp().getFoots().size() > 0){
			// One aggregate column is requested per footer type for every property marked
			// showFoot, aliased as underscore, property id, underscore, type; e.g. property amount
			// with a sum footer becomes "_amount_sum".
			ProjectionList projections = new ProjectionList();
			for (Property prop : parseListData.getPropList()){	
				prop.setToDefault();
				if(prop.getShowFoot() == true){
					for(Foot foot : parseListData.getListApp().getFoots().get(0).getFoot()){
						if(foot.getType().equalsIgnoreCase("sum")){
							projections.add(Projections.sum(prop.getId()).as("_" + prop.getId() + "_sum") );
						}else if(foot.getType().equalsIgnoreCase("avg")){
							projections.add(Projections.avg(prop.getId()).as("_" + prop.getId() + "_avg") );
						}else if(foot.getType().equalsIgnoreCase("max")){
							projections.add(Projections.max(prop.getId()).as("_" + prop.getId() + "_max") );
						}else if(foot.getType().equalsIgnoreCase("min")){
							projections.add(Projections.min(prop.getId()).as("_" + prop.getId() + "_min") );
						}
					}
				}
			}
			
			if(projections.getLength() > 0){
				List<Map<String, Object>> footData = new ArrayList<>();
				// The aggregate query reuses the list's criteria without its ordering; only its
				// first row is read below.
				cond.clearOrderBy();
				try {
					footData = getManager().list(projections, cond);
				} catch (BusinessException e1) {
					logger.error(e1.getMessage(),e1);
				}
	           	sumList = new HashMap<>();
	           	// Builds one list per footer type from the first aggregate row, looking up the
	           	// same aliases built above with the type lower-cased.
	           	for(Foot foot : parseListData.getListApp().getFoots().get(0).getFoot()){
	           		List v = new ArrayList();
					for (Property prop : parseListData.getPropList()){			
						if(prop.getShowFoot() == true){
							v.add( footData.get(0).get("_" + prop.getId() + "_" + foot.getType().toLowerCase()) );
						}else{
							v.add("");
						}
					}
					sumList.put(foot.getType().toLowerCase(), v);
	           	}
			}
		}
		
		success=true;
		return "listData";
	}
	/*********************************************虚函数***********************************************************/
	/**
	 * @param cond 默认条件，树形List以树结构进行添加
	 * @return 
	 */
	public Condition setCondition(Condition cond){
		return cond;
	}
	
	/*******************************************Get Method**********************************************************/
	
	public List<Map<String, Object>> getDataList() {
		return dataList;
	}

	@JSON()
	public void setDataList(List<Map<String, Object>> dataList) {
		this.dataList = dataList;
	}

	@JSON(serialize=true)
	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Fields whose getters are marked serialize=false are request inputs and are left out of the
	 * JSON response.
	 */
	@JSON(serialize=false)
	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
	
	@JSON(serialize=false)
	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@JSON(serialize=false)
	public String getAnode() {
		return anode;
	}

	public void setAnode(String anode) {
		this.anode = anode;
	}

	@JSON(serialize=false)
	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		// Keeps only the text before the first '-', so "amount-1" is stored as "amount"; the
		// incoming value is expected to contain '-'.
		this.sort = sort.substring(0, sort.indexOf('-'));
	}

	@JSON(serialize=false)
	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setQueryParams(String queryParams) {
		this.queryParams = queryParams;
	}

	public void setAdvParams(String advParams) {
		this.advParams = advParams;
	}

	@Override
	public String getTableName() {
		return super.getTableName();
	}

	@Override
	public String getViewId() {
		return super.getViewId();
	}
	
	/**
	 * Parses advParams, items joined by '&', into a Condition. Each item's text after '=' is
	 * URL-decoded and split on "[,]" into field, operator and operand, e.g. "amount[,]>=[,]100";
	 * the part before '=' is not used.
	 */
	protected Condition getAdvQuery2Cond() {
		Condition cond = new Condition();
		// With no advParams the returned condition is empty, so merging it adds nothing.
		if (this.advParams==null)
			return cond;
		
		for (String para : advParams.split("&")) {
			String[] p = para.split("=");
			if (p.length>1)	
			{
				String pName = null;
				try {
					pName = URLDecoder.decode(p[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					logger.error("处理参数时，编码转换错误",e);
				}				
				p = pName.split("\\[,\\]");	
				//对只读的外键指标进行转换
				boolean isFk=false;
				boolean skip=false;
				// A matching option with a reference key is a foreign key: a non-field option is
				// skipped; otherwise the operand is tested against the reference map's display
				// values and the field is filtered by the ids that pass, with string comparison
				// for the ordering operators and substring match for like.
				for(Option opt :parseListData.getListApp().getAdvancedSelect().get(0).getOption()){
					opt.setToDefault();
					if(opt.getId().equalsIgnoreCase(p[0]) && opt.getKey().size() > 0){
						if(!opt.getIsField()){
							skip = true;
							break;
						}
						//外键对应表关键字查询，需要转换为Id值
						Map<String, String> fkMap = parseListData.getMapRef(opt.getKey().get(0));
						List<String> idList = new ArrayList<String>();
						for(Map.Entry<String, String> m : fkMap.entrySet()){
							if(p[1].equals("=") && m.getValue().equalsIgnoreCase(p[2])){
								idList.add(m.getKey());
							}
							else if(p[1].equals(">=") && p[2].compareTo(m.getValue())>=0){
								idList.add(m.getKey());
							}
							else if(p[1].equals("<=") && p[2].compareTo(m.getValue())<=0){
								idList.add(m.getKey());
							}
							else if(p[1].equals(">") && p[2].compareTo(m.getValue())>0){
								idList.add(m.getKey());
							}
							else if(p[1].equals("<") && p[2].compareTo(m.getValue())<0){
								idList.add(m.getKey());
							}
							else if(p[1].equals("like") && m.getValue().indexOf(p[2]) != -1){
								idList.add(m.getKey());
							}
							else if(p[1].equals("!=") && !m.getValue().equalsIgnoreCase(p[2])){
								idList.add(m.getKey());
							}
						}
						if(idList.size() > 0){
							cond.addCriterion(p[0], idList);
						}else{
							// No matching id adds an always-false criterion, so the query returns
							// no rows instead of ignoring the filter.
							cond.addCriterion("1=2");
						}
						isFk = true;
						break;
					}
				}
				// Plain fields, and options without a reference key, get the decoded operator and
				// operand as they are; like becomes a contains match, e.g. abc becomes %abc%.
				if(!isFk && !skip){
					//like 查询两边加%
					if(p[1].equalsIgnoreCase("like")){
						p[2] = "%" + p[2] + "%";
					}
					cond.addCriterion(p[0], p[1], p[2]);
				}
			}				
		}
		return cond;
	}

	@JSON(serialize=false)
	public  Map<String, String> getQuickQueryMap() {
		return quickQueryMap;
	}

	@Override
	public void prepare() throws Exception {
		Map<String, Object> request = ActionContext.getContext().getParameters();
		List<String> delKeys = new ArrayList<String>();;
		for(String key : request.keySet()){
			if(key.startsWith("__") && key.endsWith("_"))
			{
				delKeys.add(key);
			}
		}
		for(String key : delKeys){
			// Example: "__deptId_" becomes "deptId", keeping the same value.
			request.put(key.substring(2, key.length()-1), request.get(key));
			request.remove(key);
		}
		
		if (this.queryParams==null)
			return;
		
		// queryParams holds name=value pairs joined by '&'; both sides are URL-decoded as UTF-8,
		// pairs without a value are skipped, and a repeated name keeps its last value.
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
				quickQueryMap.put(pName, pVal);
			}
		}
	}
	/**
	 * Null until listData has built at least one footer aggregate.
	 */
	public Map<String, List> getSumList() {
		return sumList;
	}
	public void setSumList(Map<String, List> sumList) {
		this.sumList = sumList;
	}
}
