/*
 * Mutable bean for one query term: a field key, an operator, a value and an integer query type,
 * with no validation in any setter.
 */
package selromex.frames.base.model;

/**
 * 查询项：字段、条件运算符(=、!=、like等)、值和查询类型
 */
public class QueryModel {
	private String key;
	private String condition;
	private String value;
	// 1:快速查询,2:高级查询
	private int type;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns 0 if the type was never set, because an int field defaults to 0, and 0 is neither
	 * listed type.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
