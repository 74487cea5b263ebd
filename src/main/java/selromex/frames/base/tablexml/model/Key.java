/*
 * Holds the attributes of one lookup key as a plain serializable bean: a data source, id, value,
 * an SQL condition with its order-by, and a list of Param children. The values for the condition's
 * placeholders are kept separately in conditionValues, which stays null until something sets it.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Key extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String lookupDataSource; // local:字典 / serviceId:bean / 模型id
	private String id;
	private String value;
	private String condition;
	private String orderBy;
	/**
	 * Starts as an empty list and the getter returns it without copying, so callers can add to it
	 * directly. getParam is non-null unless setParam was given null.
	 */
	private List<Param> param = new ArrayList<Param>();
	private Object[] conditionValues; // condition中的?依次对应的SQL参数值，解析request范围的参数时填入

	public String getLookupDataSource() {
		return lookupDataSource;
	}

	public void setLookupDataSource(String lookupDataSource) {
		this.lookupDataSource = lookupDataSource;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public List<Param> getParam() {
		return param;
	}

	public void setParam(List<Param> param) {
		this.param = param;
	}

	public Object[] getConditionValues() {
		return conditionValues;
	}

	public void setConditionValues(Object[] conditionValues) {
		this.conditionValues = conditionValues;
	}
}
