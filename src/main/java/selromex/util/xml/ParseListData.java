/*
 * Converts query results for a configured list view into one map per entity for rendering. The
 * constructor prepares the first query condition and query script and resolves a tree root given
 * as #user.addvcd to the login organization's code. formatEntityToMap reads each property in
 * propList order and replaces referenced ids with their display values. For tree lists it adds the
 * parent key and a leaf flag, using the set of parent ids from getAllParentId. Tab parameters of
 * the first tab frame are also added to each row.
 */
package selromex.util.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.ProjectionList;
import selromex.frames.base.dao.ibatis.projection.Projections;
import selromex.frames.base.tablexml.model.Key;
import selromex.frames.base.tablexml.model.Link;
import selromex.frames.base.tablexml.model.Param;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.base.tablexml.model.QueryCondition;
import selromex.frames.base.tablexml.model.QueryScript;
import selromex.frames.base.tablexml.model.Tab;
import selromex.frames.base.tablexml.model.TabFrame;
import selromex.frames.base.tablexml.model.TreeId;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.SecurityContextHelper;
import selromex.util.bean.MyBeanUtils;

/**
 * 
 * list页的数据解析，将实体列表转换为Map列表，包括树形结构的父结点信息
 * 
 * 
 */
public class ParseListData extends ParseList {

	public ParseListData(String tableName, String viewId) {
		super(tableName, viewId);

		if (listApp.getQueryCondition() != null
				&& listApp.getQueryCondition().size() > 0) {
			// 转换检索条件的URL和要素形式
			parseQueryCondition(listApp.getQueryCondition().get(0));
		}

		if (listApp.getQueryScript() != null
				&& listApp.getQueryScript().size() > 0) {
			// 转换检索脚本
			parseQueryScript(listApp.getQueryScript().get(0));
		}

		if (listApp.isTreeList()) {
			String rootIdVal = listApp.getTreeId().get(0).getTreeRootIdVal();
			if (rootIdVal != null
					&& rootIdVal.equalsIgnoreCase("#user.addvcd")) {
				String addvcd = SecurityContextHelper.getLoginSerivce()
						.getOrgAddvcd();
				if (addvcd != null) {
					// When the user has no organization code, the root becomes an empty string
					// rather than the placeholder.
					listApp.getTreeId().get(0).setTreeRootIdVal(addvcd);
				} else {
					listApp.getTreeId().get(0).setTreeRootIdVal("");
				}
			}
		}
	}

	/**
	 * 将entity解析为Map便于直接解析到view层渲染
	 * 
	 * @param <T>
	 * @param entites
	 * @return
	 */
	public <T> List<Map<String, Object>> parseData(List<T> entites) {
		return formatEntityToMap(entites);
	}

	/**
	 * 获得所有的不为空的树形父结点
	 * 
	 * @return 哈希表的键为："[" + treeNodePid的值 +"]..."
	 */
	private Map<String, Object> getAllParentId() {
		Map<String, Object> pidList = null;

		if (listApp.isTreeList()) {
			pidList = new HashMap<String, Object>();

			ProjectionList projectionList = new ProjectionList();
			for (int i = 0; i < listApp.getTreeId().size(); i++) {
				// Grouping by every parent column returns each distinct parent combination once.
				projectionList
						.add(Projections.groupProperty(listApp.getTreeId()
								.get(i).getTreeNodePid()));
			}

			List<Map<String, Object>> list = null;
			try {
				list = ProjectUtil.getTableManager(tableApp.getTable()).list(
						projectionList, new Condition());
			} catch (BusinessException e) {
				throw new RuntimeException("从数据库读取父结点列表失败", e);
			}

			for (Map<String, Object> pidMap : list) {
				StringBuilder pid = new StringBuilder();
				String tmp = null;
				int emptyCount = 0;
				for (int i = 0; i < listApp.getTreeId().size(); i++) {
					tmp = null;
					if (pidMap.get(listApp.getTreeId().get(i).getTreeNodePid()) != null) {
						tmp = pidMap.get(
								listApp.getTreeId().get(i).getTreeNodePid())
								.toString();
					}

					if (tmp == null || tmp.trim().equals("")) {
						emptyCount++;
					}

					// StringBuilder appends a null value as the text null, so a missing part shows
					// as [null]; a two-level tree with parents 7 and blank gives [7][].
					pid.append("[").append(tmp).append("]");
				}

				// Rows whose parent parts are all null or blank are top-level nodes and add no
				// parent entry.
				if (emptyCount != listApp.getTreeId().size()) {
					// Only the key matters; the map serves as a set matched against each row's ids
					// string.
					pidList.put(pid.toString(), null);
				}
			}
		}

		// Null for non-tree lists; formatEntityToMap reads it only inside its tree branch.
		return pidList;
	}

	/**
	 * 将实体列表转换为Map列表，每个Map对应一行数据
	 * 
	 * @param <T> 泛型
	 * @param entites 实体表
	 * @return map里的数据主要包括每个列的数据，还有树形结构的父结点信息和页内连接参数
	 */
	protected <T> List<Map<String, Object>> formatEntityToMap(List<T> entites) {
		List<Map<String, Object>> entityRefMaps = new ArrayList<Map<String, Object>>();
		Map<String, Object> pidList = getAllParentId();

		// 逐行处理数据列
		for (T entity : entites) {
			Map<String, Object> map = new HashMap<String, Object>();

			// 主键值
			String pkval = getPkVal(entity);
			map.put("_table_pk", pkval);

			// 按照property的配置顺序逐个查找和匹配，便于前端处理
			for (int i = 0; i < propList.size(); i++) {
				Property prop = propList.get(i);
				// A property without a type is treated as data, and the property itself is
				// updated.
				if(prop.getType()==null) {
					prop.setType("data");
				}
				// These are skipped before link handling, so they produce neither a value nor a
				// url entry.
				if (prop.getType().equalsIgnoreCase("checkbox") || prop.getType().equalsIgnoreCase("radio")) {
					// 多选的不给返回结果在LIST页
					continue;
				}
				if (prop.getLink().size() > 0) {
					// Keys carry the property index i, so the same id configured twice yields
					// separate entries such as name-2 and name-5.
					map.put(prop.getId() + "-" + i + "url", getLinkUrl(
							prop.getLink().get(0), entity));
				}

				// Other non-data properties keep their url entry but get no value.
				if (!prop.getType().equalsIgnoreCase("data")) {
					continue;
				}

				if (prop.getKey().size() == 0) {
					// 该字段不是参考要素
					map.put(prop.getId() + "-" + i, MyBeanUtils
							.getPropertyEx(entity, prop.getId()));
				} else {
					// 该字段是参考要素
					String propIdValue = MyBeanUtils.getPropertyEx(entity,
							prop.getId());
					String keyVal = getKeyValue(prop.getKey().get(0),
							propIdValue);
					// A missing display value becomes an empty string, while the raw id is still
					// stored under the -key entry.
					if (keyVal == null)
						keyVal = "";
					map.put(prop.getId() + "-" + i, keyVal);
					map.put(prop.getId() + "-" + i + "-key", propIdValue);
				}
			}

			// 树形结构的父结点信息
			if (listApp.isTreeList()) {
				StringBuilder treeParentPKval = new StringBuilder();
				StringBuilder ids = new StringBuilder();

				for (int i = 0; i < listApp.getTreeId().size(); i++) {
					TreeId treeId = listApp.getTreeId().get(i);
					String pidVal = null;

					pidVal = MyBeanUtils.getPropertyEx(entity,
							treeId.getTreeNodePid());

					// Node ids are bracketed the same way getAllParentId builds its keys, so the
					// two strings can be compared.
					ids
							.append("[")
							.append(
									MyBeanUtils.getPropertyEx(entity, treeId
											.getTreeNodeId())).append("]");

					// Example: tree ids ID and PID with an entity ID=5, PID=2 give _parent_pk ID=2
					// and ids [5]; the row is a leaf unless some row's PID is 5.
					if (pidVal != null && !pidVal.trim().equals("")) {// 内容不为空
						if (treeParentPKval.length() > 0) {// 不是第一个
							treeParentPKval.append("-");
						}
						treeParentPKval.append(treeId.getTreeNodeId()).append(
								"=").append(pidVal);
					}
				}
				// 1.判断父结点是否为空
				map
						.put(
								"_parent_pk",
								treeParentPKval.length() == 0 ? null
										: treeParentPKval.toString());

				// 2.判断该节点是否为叶子节点
				// 该结点的id是某个结点的父id时，为非叶子结点
				map.put("_is_leaf", pidList.containsKey(ids.toString()) == false);
			}

			// Only the first TabFrame is read; each of its tabs gets a _tab_param-i entry built
			// from that tab's params and this entity.
			if (listApp.getTabFrame().size() > 0) {
				for (int i = 0; i < listApp.getTabFrame().get(0).getTab()
						.size(); i++) {
					// 处理页内的连接的数据
					Tab tab = listApp.getTabFrame().get(0).getTab().get(i);
					List<Param> pars = tab.getParam();
					String para = getUrlFromParam(pars, entity);
					map.put("_tab_param-" + i, para);
				}
			}

			entityRefMaps.add(map);
		}

		return entityRefMaps;
	}
}
