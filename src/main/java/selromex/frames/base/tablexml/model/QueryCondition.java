/*
 * Bean for a query condition: a where fragment, its Param children and the values bound in order
 * to the fragment's ? marks, which stay null until set.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class QueryCondition extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String where;
	/**
	 * Empty by default and returned without copying, so additions made through getParam change
	 * this object.
	 */
	private List<Param> param = new ArrayList<Param>();
	private Object[] whereValues; // where中的?依次对应的SQL参数值，解析request范围的参数时填入

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public List<Param> getParam() {
		return param;
	}

	public void setParam(List<Param> param) {
		this.param = param;
	}

	public Object[] getWhereValues() {
		return whereValues;
	}

	public void setWhereValues(Object[] whereValues) {
		this.whereValues = whereValues;
	}
}
