/*
 * Collects query filters and sort orders in separate lists that a SQL mapping layer reads through
 * the getters to build WHERE and ORDER BY text. Criteria are stored by shape: bare SQL fragments,
 * one value, a list of values, a between pair, or a fragment with ? placeholders. Each entry other
 * than a bare fragment is a map keyed "condition" plus "value" or "values". A model object can
 * seed equality filters by reflection from its getters. Order entries are kept as strings and
 * joined with commas on request.
 */
package selromex.frames.base.dao.ibatis;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import selromex.frames.base.annotation.Column;
import selromex.frames.exception.baseExp.SystemException;

/**
 * 查询条件，在查询的时候可以根据此条件来处理sql语句
 */
public class  Condition{
	protected List<String> criteriaWithoutValue;
	protected List<Map<String, Object>> criteriaWithSingleValue;
	protected List<Map<String, Object>> criteriaWithListValue;
	protected List<Map<String, Object>> criteriaWithBetweenValue;
	protected List<Map<String, Object>> criteriaWithParamValue;
	protected List<String> orderByClause;
		
	/**
	 * Defaults to "and"; only setConnection2And and setConnection2Or change it in this class.
	 */
	protected String connection = "and";

	public Condition() {
		criteriaWithoutValue = new ArrayList<String>();
		criteriaWithSingleValue = new ArrayList<Map<String, Object>>();
		criteriaWithListValue = new ArrayList<Map<String, Object>>();
		criteriaWithBetweenValue = new ArrayList<Map<String, Object>>();
		criteriaWithParamValue = new ArrayList<Map<String, Object>>();
		orderByClause = new ArrayList<String>();
	}
	
	/**
	 * 将一个Condition集成到当前的Condition中
	 * @param cond
	 */
	public void AddCondition(Condition cond){
		// Entries are appended after the existing ones; the connection word of cond is not taken
		// over.
		this.criteriaWithoutValue.addAll(cond.getCriteriaWithoutValue());
		this.criteriaWithSingleValue.addAll(cond.getCriteriaWithSingleValue());
		this.criteriaWithListValue.addAll(cond.getCriteriaWithListValue());
		this.criteriaWithBetweenValue.addAll(cond.getCriteriaWithBetweenValue());
		this.criteriaWithParamValue.addAll(cond.getCriteriaWithParamValue());
		this.orderByClause.addAll(cond.orderByClause);
	}
	
	public <T> Condition(T obj) {
		// Runs the no-arg constructor first so the lists exist before parseModel2Cond adds to
		// them.
		this();
		parseModel2Cond(obj);
	}
	
	/**
	 * 通过反射机制分析模型类，将其作为查询的条件
	 * @param object
	 * @throws SystemException
	 */
	protected void parseModel2Cond(Object object) throws SystemException {
		// getMethods returns public methods, inherited ones included, in no fixed order, so the
		// order of the added criteria follows reflection order.
		Method[] methods = object.getClass().getMethods();

		for (Method m : methods) {
			String fName = null;
			Object valObj = null;
			if (!(m.getName().startsWith("get") || m.getName().startsWith("is")))
				continue;
			// getClass is declared by Object and would otherwise be treated as a property.
			if (m.getName().equals("getClass"))
				continue;
			Column column = m.getAnnotation(Column.class);
			if (column != null) {
				// A @Column with isField false excludes the getter; otherwise its name replaces
				// the derived column name.
				if (!column.isField())
					continue;
				fName = column.name();
			} else {
				// Without the annotation, the column name is the getter name minus its prefix,
				// lower-cased as a whole: getUserName gives "username", isActive gives "active".
				if (m.getName().startsWith("get"))
					fName = m.getName().substring(3).toLowerCase();
				else
					fName = m.getName().substring(2).toLowerCase();
			}
			try {
				valObj = m.invoke(object);
			} catch (Exception e) {
				throw new SystemException(e,
						"反射机制，调用invoke(object)失败");
			}
			// Null values add nothing, and empty strings are skipped as well, so only set
			// properties become "=" criteria; non-string values such as 0 or false are still
			// added.
			if (valObj != null) {
				if (valObj instanceof String) {
					if(StringUtils.isNotEmpty(valObj.toString()))
						this.addCriterion(fName, "=", valObj);
				} else {
					this.addCriterion(fName, "=", valObj);
				}
			}
		}
	}
	/**
	 * 设置排序，已经存在的排序会被删除
	 * @param property
	 * @param mode 1:升序,2:降序
	 */
	public void setOrderBy(String property, int mode) {  
		// A mode other than 1 or 2 only clears the existing order and adds nothing.
		orderByClause.clear();
		if(mode == 1)
			orderByClause.add(Order.asc(property).toString());
		else if(mode == 2)
			orderByClause.add(Order.desc(property).toString());
    }
	
	/**
	 * 设置排序，已经存在的排序会被删除
	 * @param order
	 */
	public void setOrder(Order order) {  
		orderByClause.clear();
		orderByClause.add(order.toString());
    }
	
	/**
	 * 加入排序，不会删除存在的排序
	 * @param property
	 * @param mode 1:升序,2:降序
	 */
	public void addOrderBy(String property, int mode) {  
		// A mode other than 1 or 2 is ignored.
		if(mode == 1)
			orderByClause.add(Order.asc(property).toString());
		else if(mode == 2)
			orderByClause.add(Order.desc(property).toString());
    }
	
	/**
	 * 加入排序，不会删除存在的排序
	 * @param order
	 */
	public void addOrder(Order order) {  
		orderByClause.add(order.toString());
    }
	
	public void clearOrderBy(){
		this.orderByClause.clear();
	}
	
	public void clearCriterion(){
		this.criteriaWithoutValue.clear();
		this.criteriaWithSingleValue.clear();
		this.criteriaWithListValue.clear();
		this.criteriaWithBetweenValue.clear();
		this.criteriaWithParamValue.clear();
	}
	
	/**
	 * 检测条件是否是有效的
	 * @return true有效,false无效
	 */
	public boolean isValid() {
		// Only the filter lists count, so a condition holding only sort orders is reported
		// invalid.
		if(this.criteriaWithoutValue.size() <= 0 
				&& this.criteriaWithSingleValue.size() <= 0
				&& this.criteriaWithListValue.size() <= 0
				&& this.criteriaWithBetweenValue.size() <= 0
				&& this.criteriaWithParamValue.size() <= 0)
			return false;
		return true;
	}

	public List<String> getCriteriaWithoutValue() {
		return criteriaWithoutValue;
	}

	public List<Map<String, Object>> getCriteriaWithSingleValue() {
		return criteriaWithSingleValue;
	}

	public List<Map<String, Object>> getCriteriaWithListValue() {
		return criteriaWithListValue;
	}

	public List<Map<String, Object>> getCriteriaWithBetweenValue() {
		return criteriaWithBetweenValue;
	}

	public List<Map<String, Object>> getCriteriaWithParamValue() {
		return criteriaWithParamValue;
	}

	/**
	 * 设置is null的过滤条件
	 * @param property
	 */
	public void addIsNULL(String property) {
		// Stored as plain text in the no-value list, e.g. "status IS NULL".
		addCriterion(property + " IS NULL");
	}
	
	/**
	 * 设置is not null的过滤条件
	 * @param property
	 */
	public void addIsNotNULL(String property) {
		addCriterion(property + " IS Not NULL");
	}
	
	/**
	 * 加入一个没有值的查询条件
	 * @param condition
	 */
	public void addCriterion(String condition) throws SystemException{
		if (condition == null) {
			throw new SystemException("查询条件不能为空");
		}
		criteriaWithoutValue.add(condition);
	}

	/**
	 * 加入一个带参数的查询条件，条件中的每个?依次对应values中的一个值，值作为SQL参数传入，如：(? = '' or dictid = ?)
	 * values为空时同addCriterion(condition)
	 * @param condition
	 * @param values
	 */
	public void addCriterion(String condition, Object[] values) throws SystemException {
		if (values == null || values.length == 0) {
			addCriterion(condition);
			return;
		}
		// The limit -1 keeps trailing empty pieces, so a condition ending in ? still yields
		// values.length + 1 pieces. Example: "(? = '' or dictid = ?)" with two values splits into
		// "(", " = '' or dictid = " and ")". The first piece becomes "condition", and each value
		// is paired with the text that follows its ?.
		String[] sqls = condition.split("\\?", -1);
		if (sqls.length != values.length + 1) {
			throw new SystemException("查询条件 [" + condition + "] 中?的个数与值的个数不符");
		}
		List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < values.length; i++) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("value", values[i]);
			param.put("sql", sqls[i + 1]);
			params.add(param);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("condition", sqls[0]);
		map.put("values", params);
		criteriaWithParamValue.add(map);
	}

	/**
	 * 等于条件，如：cond=1
	 * @param property
	 * @param value
	 */
	public void addEqual(String property, Object value) throws SystemException{
		addCriterion(property, "=", value);
	}
	/**
	 * 加入一个有一个值的查询条件
	 * @param property 字段名
	 * @param condition 条件,如：=,like
	 * @param value
	 */
	public void addCriterion(String property, String condition, Object value) throws SystemException
	{
		if (value == null) {
			throw new SystemException("对字段 [" + property + "] 的查询条件，值(value)不能为空");
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// The stored condition is the property and operator joined by a space, e.g. "age >" for
		// addCriterion("age", ">", 18); the value is kept apart as a parameter.
		map.put("condition", property + " " + condition);
		map.put("value", value);
		criteriaWithSingleValue.add(map);
	}

	/**
	 * 加入一个有一组值的查询条件
	 * @param property 字段
	 * @param values 值的集合
	 */
	public void addCriterion(String property, List<? extends Object> values) throws SystemException
	{
		// An empty list is rejected rather than stored.
		if (values == null || values.size()==0) {
			throw new SystemException("对字段 [" + property + "] 的查询条件，值(value)List不能为空");
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("condition", property);
		map.put("values", values);
		criteriaWithListValue.add(map);
	}
	

	/**
	 * 加入一个有两个值的查询条件,where A between value1 and value2
	 * @param property
	 * @param value1
	 * @param value2
	 */
	public void addCriterion(String property, Object value1, Object value2) throws SystemException
	{
		// Both bounds are required; they are kept in order as a two-element list under "values".
		if (value1 == null || value2 == null) {
			throw new SystemException("Between values for " + property + " cannot be null");
		}
		List<Object> list = new ArrayList<Object>();
		list.add(value1);
		list.add(value2);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("condition", property);
		map.put("values", list);
		criteriaWithBetweenValue.add(map);
	}

	/**
	 * 组合排序类，如：id DESC,age ASC
	 * 
	 * @return
	 */
	public String getOrderByClause() {
		// Joins entries with commas and no spaces: entries a and b give "a,b". With no entries it
		// returns null, not an empty string.
		StringBuffer order = new StringBuffer();
		for (int i = 0; i < orderByClause.size(); i++) {
			order.append(orderByClause.get(i));
			if ((i + 1) != orderByClause.size()) {
				order.append(',');
			}
		}
		if (order.length() > 0)
			return order.toString();
		else
			return null;
	}

	public String getConnection() {
		return connection;
	}
	
	public void setConnection2And(){
		connection = "and";
	}
	
	public void setConnection2Or(){
		connection = "or";
	}
}
