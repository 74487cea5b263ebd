/*
 * Converts between entity beans and a key string of name=value pairs joined by the literal "[,]".
 * It builds entities, maps and query Conditions from such strings, and builds such strings from
 * entity properties. It also reads the id, name and parent-id columns of a table through that
 * table's GenericService and writes them as a dom4j "Tree" XML string. The parsers take the name
 * from before the first "=" and the value from after it, so a value may itself contain "=". All
 * methods are static and keep no state.
 */
package selromex.util.entity;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.ProjectionList;
import selromex.frames.base.dao.ibatis.projection.Projections;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.tablexml.model.TreeId;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.bean.MyBeanUtils;
import selromex.util.xml.ProjectUtil;

public class EntitySupport {
	/**
	 * 将字符串格式(pkIds)：id=1[,]name=test转成实体类,实体类保存为主键字段具体值
	 * 
	 * @param <T>
	 *            实体类类型
	 * @param cls
	 *            实体类属性的描述类
	 * @param pkIds
	 *            字符串格式(pkIds)：id=1[,]name=test
	 * @return T 实体类的实例
	 */
	public static <T> T getPkToEntity(Class<T> cls, String pkIds) throws SystemException {
		T entityById = null;
		try {
			// Needs an accessible no-argument constructor; any reflection failure is rethrown as
			// SystemException.
			entityById = cls.newInstance();
		} catch (Exception e) {
			throw new SystemException(e, "建立实体类实例失败");
		}
		if (pkIds != null && !pkIds.equals("")) {
			for (String id : pkIds.split("\\[,\\]")) {
				String[] idArray = id.split("=");
				// split("=") drops trailing empty strings, so "id=" yields one element and is
				// rejected here: an empty key value is an error for entities.
				if (idArray.length < 2)
					throw new SystemException("主键字符串(pkIds)值为空");
				String fName = id.split("=")[0];
				// The limit of 2 keeps later "=" in the value: "name=a=b" sets name to "a=b".
				String fVal = id.split("=", 2)[1];
				MyBeanUtils.setPropertyEx(entityById, fName, fVal);
			}
		} else {
			throw new SystemException("主键字符串(pkIds)内容为空");
		}
		return entityById;
	}

	/**
	 * 将字符串格式(pkIds)：id=1[,]name=test转成Map
	 * 
	 * @param pkIds
	 *            字符串格式(pkIds)：id=1[,]name=test
	 * @return Map<String, String>
	 */
	public static Map<String, String> getPkToMap(String pkIds) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			for (String id : pkIds.split("\\[,\\]")) {
				// Unlike getPkToEntity, "id=" maps id to "". A pair with no "=" or a null pkIds
				// fails here and is reported as a format error.
				map.put(id.split("=")[0], id.split("=", 2)[1]);
			}
		} catch (Exception e) {
			throw new SystemException(e, "主键字符串(pkIds)格式错误:" + pkIds);
		}
		return map;
	}

	/**
	 * 将字符串格式(pkIds)：id=1[,]text=test转成Condition，
	 * 与树节点id同名的字段替换为对应的父节点字段；pkIds为空时按根节点值或空父节点生成条件
	 */
	public static Condition getPkToTreeIdCond(String pkIds, List<TreeId> treeIdList) {
		Condition cond = new Condition();
		if (pkIds != null && !pkIds.equals("")) {
			for (String id : pkIds.split("\\[,\\]")) {
				// The name is lowercased before matching. A match against a tree node id swaps in
				// that node's parent column, so the criterion compares the parent column with the
				// given value. Only the first matching TreeId is used.
				String fName = id.split("=")[0].toLowerCase();
				for (TreeId treeId : treeIdList) {
					if (treeId.getTreeNodeId().equalsIgnoreCase(fName)) {
						fName = treeId.getTreeNodePid().toLowerCase();
						break;
					}
				}

				String fVal = id.split("=", 2)[1];
				cond.addCriterion(fName, "=", fVal);
			}
		} else {
			// With no key string, each TreeId adds one criterion. If a root value is set, it
			// compares the node id column with that value. Otherwise it adds a raw SQL fragment
			// that accepts a blank or NULL parent column.
			for (TreeId treeId : treeIdList) {
				String fName = treeId.getTreeNodePid().toLowerCase();
				if (treeId.getTreeRootIdVal() != null && !treeId.getTreeRootIdVal().equals("")) {
					cond.addCriterion(treeId.getTreeNodeId(), "=", treeId.getTreeRootIdVal());
				} else {
					cond.addCriterion("(ltrim(" + fName + ")='' or " + fName + " is NULL)");
				}

			}

		}

		return cond;
	}

	/*
	 * 将字符串格式(pkIds)：id=1[,]name=test 转成Condition
	 */

	public static Condition getPkToCond(String pkIds) {
		Condition cond = new Condition();
		try {
			if (pkIds != null && !pkIds.equals("")) {
				for (String id : pkIds.split("\\[,\\]")) {
					String fName = id.split("=")[0];
					String fVal = id.split("=", 2)[1];
					cond.addCriterion(fName, "=", fVal);
				}
			} else {
				// Thrown inside the try, so the catch below rewraps it; callers always receive
				// SystemException.
				throw new BusinessException("主键字符串(pkIds)内容为空");
			}
		} catch (Exception e) {
			throw new SystemException(e, "主键字符串(pkIds)格式错误:" + pkIds);
		}
		return cond;
	}

	public static Condition getNotPkToCond(String pkIds) {
		Condition cond = new Condition();
		try {
			if (pkIds != null && !pkIds.equals("")) {
				for (String id : pkIds.split("\\[,\\]")) {
					String fName = id.split("=")[0];
					String fVal = id.split("=", 2)[1];
					// Same parsing as getPkToCond, but each pair adds an inequality criterion
					// instead of an equality.
					cond.addCriterion(fName, "<>", fVal);
				}
			} else {
				throw new BusinessException("主键字符串(pkIds)内容为空");
			}
		} catch (Exception e) {
			throw new SystemException(e, "主键字符串(pkIds)格式错误:" + pkIds);
		}
		return cond;
	}

	/***
	 * 利用java的bean内省，设置属性输出为字符串类型 格式例子：personid=1234[,]personidname=test
	 * 
	 * @param entity
	 * @param pkFields
	 * @return
	 */
	public static <T> String getPk2String(T entity, String[] pkFields) {
		StringBuilder pkval = new StringBuilder();
		for (int i = 0; i < pkFields.length; i++) {
			String pk = pkFields[i];
			String v = null;
			try {
				v = MyBeanUtils.getPropertyEx(entity, pk);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A property that cannot be read is printed and treated as absent; null or empty
			// values are left out of the result.
			if (v != null && !v.equals("")) {
				pkval.append(pk).append("=").append(v);
				if ((i + 1) != pkFields.length)
					pkval.append("[,]");
			}
		}
		return pkval.toString();
	}

	/**
	 * 通过实体类获取按字段的树形结构XML文档 没有子节点的生成课选择的XML文档，否则只生成树形结构的XML文档
	 * 
	 * @param tableName
	 * @param idName
	 * @param valueName
	 * @param treeNodePId
	 * @param treeRootIdVal
	 * @param condition
	 * @param conditionValues condition中的?对应的SQL参数值
	 * @return
	 */
	public static String getEntityTreeXML(String tableName,
			String idName, String valueName, 
			String treeNodePId, String treeRootIdVal,
			String condition, Object[] conditionValues) {
		GenericService gService = null;
		try {
			// Any failure to get the table's service is rethrown with the table name.
			gService = ProjectUtil.getTableManager(tableName);
		} catch (Exception e) {
			throw new SystemException(e, new StringBuilder().append("获取表[").append(tableName)
					.append("]的Manager失败").toString());
		}
		// Only the id, display-name and parent-id columns are requested.
		ProjectionList pList = new ProjectionList();
		pList.add(Projections.property(idName));// idName
		pList.add(Projections.property(valueName));// valueName
		pList.add(Projections.property(treeNodePId));// treeNodePId

		List entList = null;
		Condition cond = new Condition();
		if (condition != null && !"".equals(condition)) {
			// The caller's condition text is added as one criterion, with its ? placeholders bound
			// to conditionValues.
			cond.addCriterion(condition, conditionValues);
		}
		try {
			entList = gService.list(pList, cond);
		} catch (Exception e) {
			throw new SystemException(e, "读取表[" + tableName + "]的数据失败");
		}

		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("Tree");
		root.addAttribute("rootId", treeRootIdVal);
		// 有没有数据来判断要生成下拉节点XML文档还是树节点XML文档
		if (treeRootIdVal != null && !treeRootIdVal.equals("")) {
			// 如果存在跟节点就生成树节点XML文档
			Set<String> treeIdSet = new LinkedHashSet<String>(); // 可以按照插入的先后顺序排列元素
			// The set acts as an ordered queue of ids whose children are still to be found. Each
			// pass takes the first id and scans every row. It adds an Item for each row whose
			// trimmed parent matches that id, ignoring case, and enqueues that row's id. Then it
			// removes the first id. Example: for root "0" and rows A(pid 0) and B(pid A), pass one
			// emits A, pass two emits B, and pass three finds nothing and empties the queue.
			treeIdSet.add(treeRootIdVal);
			Element rootElm = null;
			do {
				String firstId = treeIdSet.toArray()[0].toString();
				String id = "", pid = "";
				Element item = null;
				for (Object obj : entList) {
					id = MyBeanUtils.getProperty(obj, idName);
					pid = MyBeanUtils.getProperty(obj, treeNodePId);
					// The root row itself is emitted once, on the first pass that sees it; rootElm
					// being non-null blocks repeats.
					if (rootElm == null && id.equalsIgnoreCase(treeRootIdVal)) {
						rootElm = root.addElement("Item");
						rootElm.addAttribute("id", id);
						rootElm.addAttribute("pid", pid);
						rootElm.addAttribute("name",
								MyBeanUtils.getProperty(obj, valueName));
					}

					if (pid != null && pid.trim().equalsIgnoreCase(firstId)) {
						item = root.addElement("Item");
						item.addAttribute("id", id);
						item.addAttribute("pid", pid);
						item.addAttribute("name",
								MyBeanUtils.getProperty(obj, valueName));
						treeIdSet.add(id);
					}
				}

				treeIdSet.remove(firstId);
			} while (treeIdSet.size() > 0);

		} else {
			// Without a root value, every row is emitted flat in query order, keeping its parent
			// id as an attribute.
			Element item;
			for (Object obj : entList) {
				item = root.addElement("Item");
				item.addAttribute("id", MyBeanUtils.getProperty(obj, idName));
				item.addAttribute("pid", MyBeanUtils.getProperty(obj, treeNodePId));
				item.addAttribute("name",
						MyBeanUtils.getProperty(obj, valueName));
			}
		}

		return document.asXML();
	}

}
