/*
 * One option entry, as held in AdvancedSelect's list. It carries an id, type, msg, size,
 * comparison condition, field binding, validation settings, key and tree-id lists, and layout
 * hints. isListAble classifies the type, setToDefault fills unset attributes, and
 * getCondition4Operator maps the condition word to an operator token. It extends DynamicBeanImpl
 * instead of BaseXmlModel, so it implements IBaseXmlModel directly.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selromex.util.bean.DynamicBeanImpl;

public class Option extends DynamicBeanImpl implements IBaseXmlModel {

	private static final long serialVersionUID = -3220501534896017769L;

	private String id;
	private String type;
	private String msg;
	/**
	 * Nullable wrappers and null strings mark unset attributes that setToDefault fills later.
	 */
	private Boolean quickQuery = null;
	private String width = null;
	private String height = null;
	private String condition = null; // 搜索框比较关系
	private String fieldName = null;
	private String authKey = null; // 权限字
	private String defaultval;
	private String maxLength;
	private Integer sequence = null; // 序号
	private Boolean readonly = null;// 只读
	private Boolean isField = null;// 是不是数据库视图(View)上的字段
	/**
	 * validate, key and treeId lists and the mapRef map all start empty, never null, until a
	 * setter replaces them.
	 */
	private List<Validate> validate = new ArrayList<Validate>();
	private String validator;
	private Map<String, String> mapRef = new HashMap<String, String>();
	private List<Key> key = new ArrayList<Key>();
	private List<TreeId> treeId = new ArrayList<TreeId>();
	private String onChange = null;// 对应的onChange 事件
	private Integer colspan = null;// 占几列

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<Key> getKey() {
		return key;
	}

	public void setKey(List<Key> key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public Map<String, String> getMapRef() {
		return mapRef;
	}

	public void setMapRef(Map<String, String> mapRef) {
		this.mapRef = mapRef;
	}

	public String getDefaultval() {
		return defaultval;
	}

	public void setDefaultval(String defaultval) {
		this.defaultval = defaultval;
	}

	/**
	 * Compares the type case-insensitively against eight names and returns false for a null type.
	 * Example: "SELECT-ALL" or "treeselect-only_leaf" gives true, while "text" gives false. A new
	 * type counts only after it is added to this chain.
	 */
	public boolean isListAble() {

		if (getType() == null)
			return false;
		if (getType().equalsIgnoreCase("select")
				|| getType().equalsIgnoreCase("checkBox")
				|| getType().equalsIgnoreCase("radioBox")
				|| getType().equalsIgnoreCase("select-null")
				|| getType().equalsIgnoreCase("select-all")
				|| getType().equalsIgnoreCase("treeSelect")
				|| getType().equalsIgnoreCase("treeSelect-ONLY_LEAF")
				|| getType().equalsIgnoreCase("treeSelect-EXCEPT_ROOT"))
			return true;
		else
			return false;
	}

	public List<Validate> getValidate() {
		return validate;
	}

	public void setValidate(List<Validate> validate) {
		this.validate = validate;
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public Boolean getReadonly() {
		return readonly;
	}

	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
	}

	public Boolean getQuickQuery() {
		return quickQuery;
	}

	public void setQuickQuery(Boolean quickQuery) {
		this.quickQuery = quickQuery;
	}

	public Boolean getIsField() {
		return isField;
	}

	public void setIsField(Boolean isField) {
		this.isField = isField;
	}

	/**
	 * Replaces only null attributes: readonly and quickQuery become false, isField true, sequence
	 * 0 and colspan 1. width becomes "200", height "50" and condition "equal", so width and height
	 * stay text. Values already set, even empty strings, are kept.
	 */
	public void setToDefault() {
		if (getReadonly() == null)
			setReadonly(false);
		if (getIsField() == null)
			setIsField(true);
		if (getQuickQuery() == null)
			setQuickQuery(false);

		if (getWidth() == null)
			setWidth("200");

		if (getHeight() == null)
			setHeight("50");

		if (getSequence() == null)
			setSequence(0);

		if (getCondition() == null)
			setCondition("equal");

		if (getColspan() == null)
			setColspan(1);
	}

	/**
	 * Returns the stored width, which is null until setWidth or setToDefault assigns one.
	 */
	public String getWidth() {
		if (width != null)
			return width;
		return null;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public List<TreeId> getTreeId() {
		return treeId;
	}

	public void setTreeId(List<TreeId> treeId) {
		this.treeId = treeId;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getCondition() {
		return condition;
	}

	/**
	 * Maps the condition word case-insensitively. A null condition returns null, and an
	 * unrecognized word returns the empty string. The three like words pass through unchanged.
	 * Example: "Greate_Equal" gives ">=", "not_equal" gives "<>", and "between" gives "". After
	 * setToDefault, an unset condition reads "equal" and yields "=".
	 */
	public String getCondition4Operator() {
		if (condition == null)
			return null;
		String op = "";
		if (condition.equalsIgnoreCase("equal")) {
			op = "=";
		} else if (condition.equalsIgnoreCase("greater")) {
			op = ">";
		} else if (condition.equalsIgnoreCase("lesser")) {
			op = "<";
		} else if (condition.equalsIgnoreCase("greate_equal")) {
			op = ">=";
		} else if (condition.equalsIgnoreCase("lesser_equal")) {
			op = "<=";
		} else if (condition.equalsIgnoreCase("not_equal")) {
			op = "<>";
		} else if (condition.equalsIgnoreCase("like")) {
			op = "like";
		} else if (condition.equalsIgnoreCase("like-left")) {
			op = "like-left";
		} else if (condition.equalsIgnoreCase("like-right")) {
			op = "like-right";
		}
		return op;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getOnChange() {
		return onChange;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public Integer getColspan() {
		return colspan;
	}

	public void setColspan(Integer colspan) {
		this.colspan = colspan;
	}

}
