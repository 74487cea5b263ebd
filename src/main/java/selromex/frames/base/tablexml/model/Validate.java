/*
 * XML bean for one validation rule: a type, a min and a max kept as strings, an expression and a
 * background-validation flag.
 */
package selromex.frames.base.tablexml.model;

public class Validate extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String type;
	/**
	 * min and max stay strings, so any numeric comparison has to parse them first; null means the
	 * bound was not given.
	 */
	private String min;
	private String max;
	private String expression;
	private boolean bgValidate; // 是否后台验证

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	/**
	 * The getter uses a get prefix for a primitive boolean, and it reads false when the flag was
	 * never set.
	 */
	public boolean getBgValidate() {
		return bgValidate;
	}

	public void setBgValidate(boolean bgValidate) {
		this.bgValidate = bgValidate;
	}
}
