/*
 * Describes one select-list column, either a bare property or an aggregate call over a property,
 * with an optional alias and a flag that says whether the property also goes in the group-by list.
 * toSqlString renders the select fragment and toGroupSqlString renders the group-by fragment.
 */
package selromex.frames.base.dao.ibatis.projection;

public class Projection implements IProjection {
	/**
	 * 聚集条件
	 */
	private String aggregate;
	private String propertyName;
	private String alias;
	private boolean grouped;
	
	/**
	 * 构造方法
	 * @param prop		属性名称
	 * @param grouped		是否是group by的属性
	 */
	public Projection(String prop, boolean grouped){
		this.aggregate = null;
		// The alias defaults to the property itself, so a plain property "name" renders as "name
		// as name".
		this.alias = prop;
		this.propertyName = prop;
		this.grouped = grouped;
	}

	/**
	 * 构造方法 
	 * @param aggregate		聚集条件
	 * @param propertyName	属性名称
	 * @param alias			别名
	 */
	public Projection(String aggregate, String propertyName, String alias){
		this.aggregate = aggregate;
		this.alias = alias;
		this.propertyName = propertyName;
		// Aggregate projections are never grouped, so an aggregate value never appears in the
		// group-by list.
		this.grouped = false;
	}
	
	/**
	 * 构造方法 
	 * @param aggregate		聚集条件
	 * @param propertyName	属性名称
	 */
	public Projection(String aggregate, String propertyName){
		// The alias defaults to the property name, so ("sum", "price") renders as "sum(price) as
		// price".
		this(aggregate, propertyName, propertyName);
	}
	
	public IProjection as(String alias) {	
		this.alias = alias;
		return this;
	}

	public String toSqlString() {
		StringBuffer sql = new StringBuffer();
		if(aggregate != null){
			sql.append(aggregate).append("(").append(propertyName).append(")");
		}else{
			sql.append(propertyName);
		}
		// A null alias (only possible through the three-argument constructor or as(null)) drops
		// the " as" suffix entirely.
		if(alias != null){
			sql.append(" as ").append(alias);
		}
		return sql.toString();
	}
	
	public String toGroupSqlString() {
		if(isGrouped()){
			return propertyName;
		}else{
			// Returns null for ungrouped projections; ProjectionList only calls this after
			// isGrouped() returns true.
			return null;
		}
	}

	public boolean isGrouped() {
		return grouped;
	}
}
