/*
 * Serves grid or tree data for a configured table view as JSON, with optional footer totals.
 * prepare parses the view configuration and turns the quick and advanced query strings into
 * queryList. listData builds a Condition from the tree node, queryList, sort settings and
 * configured where clauses, then fetches entities through the manager, paged or not. For static
 * trees it keeps only the branch under the configured root, converts the rows with parseListData,
 * and computes sum, avg, max and min footers in a second query. Subclasses can change the
 * condition through setCondition.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.Preparable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.json.annotations.JSON;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.base.dao.ibatis.projection.ProjectionList;
import selromex.frames.base.dao.ibatis.projection.Projections;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.model.QueryModel;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.base.tablexml.model.Foot;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.base.tablexml.model.TreeId;
import selromex.util.bean.MyBeanUtils;
import selromex.util.entity.EntitySupport;
import selromex.util.page.Page;
import selromex.util.xml.ParseListData;

@SuppressWarnings("rawtypes")
public class ListDataAction<T extends BaseModel> extends BaseAction<T> implements Preparable{

	private static final long serialVersionUID = 8794924470177895896L;
		private List<Map<String, Object>> dataList;
		/**
		 * Keyed by lower-case footer type; each list holds one value per property in column order,
		 * with "" for properties that have no footer.
		 */
		private Map<String, List> sumList;
		private int start;//开始记录
		private int limit;//一页容量
		/**
		 * Id of the tree node to expand; null or empty on the first load.
		 */
		private String anode;
		private long total;//总记录数
		private boolean success = false;
		private String sort;//排序字段
		private String dir;//排序方式
		private String queryParams;
		private String advParams;
		
		protected List<QueryModel> queryList = new ArrayList<QueryModel>();
		
		/**
		 * Created in prepare; listData dereferences it, so prepare must have succeeded first.
		 */
		protected ParseListData parseListData = null;
		protected Condition cond=null;//查询条件
		
		public String listData() {
			
			// A static tree with no node loads every row and is trimmed in memory later; otherwise
			// the condition is built from the node id and the tree id setup.
			if (parseListData.getListApp().isTreeList()) {
				if ((anode == null || anode.equals(""))
						&& !parseListData.getListApp().getIsDynamicTree()) {
					cond = new Condition();
				} else {
					cond = EntitySupport.getPkToTreeIdCond(anode,
							parseListData.getListApp().getTreeId());
				}
				// Static trees are not paged, because the trimming below needs every row.
				if (!parseListData.getListApp().getIsDynamicTree()) {
					parseListData.getListApp().setPage(false);
				}
			}
			else 
			{
				cond = new Condition();
			}
			try {
				// Only the first advanced-select definition turns queryList into conditions; a
				// failure returns "listData" with success still false.
				if (parseListData.getListApp().getAdvancedSelect().size() > 0) {
					cond.AddCondition(parseListData.parseQuery2Cond(queryList,
							parseListData.getListApp().getAdvancedSelect().get(0)));
				}

			} catch (Exception e) {
				logger.error("设置查询参数失败", e);
				return "listData";
			}
			
			// A client sort replaces the configured orderBy, which is split on commas with each
			// part passed to Order.orderBy. A null dir or "ASC" in any case sorts ascending; any
			// other dir, e.g. sort "name" with dir "desc", gives Order.desc("name").
			if (getSort() == null || (getSort()).equals("")) {
				if (parseListData.getListApp().getOrderBy() == null
						|| (parseListData.getListApp().getOrderBy()).equals("")) {

				} else {
					String[] orders = (parseListData.getListApp().getOrderBy())
							.split(",");
					for (String order : orders) {
						cond.addOrder(Order.orderBy(order));
					}

				}

			} else {
				if (getDir() == null || getDir().equalsIgnoreCase("ASC")) {
					cond.setOrder(Order.asc(getSort()));

				} else {
					cond.setOrder(Order.desc(getSort()));
				}
			}

			// Only the first configured query condition and the first query script add a where
			// clause, and empty where strings are skipped.
			if (parseListData.getListApp().getQueryCondition() != null
					&& parseListData.getListApp().getQueryCondition().size() > 0) {// condition（如此写，where必须只有一个）
				if (StringUtils.isNotEmpty(parseListData.getListApp().getQueryCondition()
						.get(0).getWhere())) {
					cond.addCriterion(parseListData.getListApp().getQueryCondition().get(0)
							.getWhere(), parseListData.getListApp().getQueryCondition().get(0).getWhereValues());

				}
			}
			if (parseListData.getListApp().getQueryScript() != null
					&& parseListData.getListApp().getQueryScript().size() > 0) {
				if (StringUtils.isNotEmpty(parseListData.getListApp().getQueryScript()
						.get(0).getWhere())) {
					cond.addCriterion(parseListData.getListApp().getQueryScript().get(0).getWhere());
				}
			}
			
			// Hook for subclasses; the base version returns the condition unchanged.
			cond = setCondition(cond);
			List<T> entites = null;
			if (parseListData.getListApp().isPage()) {

				int pageNum;

				// Turns the grid's row offset into a 1-based page number: start 40 with limit 20
				// gives page 3; a limit of 0 means page 1.
				if (getLimit() == 0) {
					pageNum = 1;
				} else {
					pageNum = (this.getStart() / getLimit()) + 1;

				}
				Page<T> page = null;
				try {

					page = getManager().page(cond, pageNum,
							getLimit());
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					return "listData";
				}
				// total is set only on the paged path and stays 0 otherwise.
				total = page.getTotalCount();
				entites = page.getResult();
			} else {
				try {
					entites = getManager().list(cond);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					return "listData";
				}
			}
			// Walks the tree breadth-first. Starting from the root id, it takes the oldest pending
			// id, adds every row whose trimmed parent id matches it ignoring case, and queues that
			// row's id, until no ids remain. For root R with children A and B, and C under A, the
			// result is R, A, B, C.
			if (parseListData.getListApp().isTreeList()
					&& !parseListData.getListApp().getIsDynamicTree()) {
				if (parseListData.getListApp().getTreeId().get(0)
						.getTreeRootIdVal() != null
						&& !parseListData.getListApp().getTreeId().get(0)
								.getTreeRootIdVal().equals("")) {

					Set<String> treeIdSet = new LinkedHashSet<String>();
					TreeId treeId = parseListData.getListApp().getTreeId().get(0);

					treeIdSet.add(treeId.getTreeRootIdVal());
					List<T> subEntites = new ArrayList<T>();
					for (T obj : entites) {
						String id = MyBeanUtils.getProperty(obj, treeId.getTreeNodeId());
						// Only the first row matching the root id is kept.
						if (id.equalsIgnoreCase(treeId.getTreeRootIdVal())) {
							subEntites.add(obj);
							break;
						}
					}

					do {
						String firstId = treeIdSet.toArray()[0].toString();
						for (T obj : entites) {
							String pid = MyBeanUtils.getProperty(obj, treeId.getTreeNodePid());
							if (pid != null && pid.trim().equalsIgnoreCase(firstId)){
								subEntites.add(obj);
								treeIdSet.add(MyBeanUtils.getProperty(obj, treeId.getTreeNodeId()));
							}
						}
						treeIdSet.remove(firstId);
					} while (treeIdSet.size() > 0);

					entites = subEntites;

				}
			}
			dataList = parseListData.parseData(entites);
			// Footers come from a separate aggregate query on the same condition. Each property
			// with a footer gets one projection per footer type, aliased T_<id>_<type>, so the
			// results can be looked up below.
			if (parseListData.getListApp().getFoots().size() > 0) {
				ProjectionList projections = new ProjectionList();
				for (Property prop : parseListData.getPropList()) {
					// setToDefault is applied to each property before its showFoot flag is read.
					prop.setToDefault();
					if (!prop.getShowFoot()) {
						continue;
					}
					for (Foot foot : parseListData.getListApp().getFoots().get(0).getFoot()) {
						if (foot.getType().equalsIgnoreCase("sum")) {
							projections
									.add(Projections.sum(prop.getId()).as("T_" + prop.getId() + "_sum"));
						} else if (foot.getType().equalsIgnoreCase("avg")) {
							projections
									.add(Projections.avg(prop.getId()).as("T_" + prop.getId() + "_avg"));
						} else if (foot.getType().equalsIgnoreCase("max")) {
							projections
									.add(Projections.max(prop.getId()).as("T_" + prop.getId() + "_max"));
						} else if (foot.getType().equalsIgnoreCase("min")) {
							projections
									.add(Projections.min(prop.getId()).as("T_" + prop.getId() + "_min"));
						}
					}
				}
				if (projections.getLength() > 0) {
					List<Map<String,Object>> footData = new ArrayList<Map<String,Object>>();

					// Only the first row of the aggregate result is read below, and ordering is
					// removed before the query.
					cond.clearOrderBy();
					try {
						footData = getManager().list(
								projections, cond);

					} catch (Exception e) {
						
						logger.error(e.getMessage(),e);
						return "listData";
					}

					sumList = new HashMap<String, List>();
					for (Foot foot : parseListData.getListApp().getFoots().get(0).getFoot()) {

						List v = new ArrayList();
						for (Property prop : parseListData.getPropList()) {
							if (prop.getShowFoot()) {
								// The lookup uses the lower-cased type, which matches the aliases
								// above; footer "SUM" on property price reads T_price_sum, and a
								// type other than the four gets no projection and so a null value.
								v.add(footData.get(0).get("T_"+prop.getId()+"_"
										+ foot.getType().toLowerCase()));

							} else {
								v.add("");
							}
						}

						sumList.put(foot.getType().toLowerCase(), v);
					}
				}
			}
			// success is set only when every step has finished; each early return leaves it false.
			success = true;
			return "listData";
		}

		public Condition setCondition(Condition cond) {
			return cond;
		}
		@Override
		public String getTableName() {
			return super.getTableName();
		}
		@Override
		public String getViewId() {
			return super.getViewId();
		}
		
		
        
		public List<Map<String, Object>> getDataList() {
			return dataList;
		}
		@JSON
		public void setDataList(List<Map<String, Object>> dataList) {
			this.dataList = dataList;
		}
		@JSON(serialize = true)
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
		@JSON(serialize = false)
		public int getStart() {
			return start;
		}
		public void setStart(int start) {
			this.start = start;
		}
		@JSON(serialize = false)
		public int getLimit() {
			return limit;
		}
		public void setLimit(int limit) {
			this.limit = limit;
		}
		@JSON(serialize = false)
		public String getAnode() {
			return anode;
		}
		public void setAnode(String anode) {
			this.anode = anode;
		}
		@JSON(serialize = false)
		public String getSort() {
			return sort;
		}
		public void setSort(String sort) {
			// Keeps the text before the first '-', so "name-0" becomes "name".
			this.sort = sort.substring(0, sort.indexOf('-'));
		}
		@JSON(serialize = false)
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
		public void prepare(){
			try {
				parseListData = new ParseListData(this.getTableName(),
						this.getViewId());
				
				if(parseListData.getListApp().getAdvancedSelect().size()>0){
					AdvancedSelect advSelect = parseListData.getListApp().getAdvancedSelect().get(0);
					queryList.addAll(parseListData.parseQuickQuery(queryParams,advSelect));
                    queryList.addAll(parseListData.parseAdvQuery(advParams, advSelect));
				}
				
			} catch (Exception e) {					
				    logger.error(e.getMessage(),e);
				    addActionError("解析表配置或查询参数出错", e);
			}

		}

		public Map<String, List> getSumList() {
			return sumList;
		}

		public void setSumList(Map<String, List> sumList) {
			this.sumList = sumList;
		}
		@JSON(serialize = false)
		public List<QueryModel> getQueryList() {
			return queryList;
		}
}
