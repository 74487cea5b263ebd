/*
 * Static factories for the common projections. The aggregate factories use the two-argument
 * constructor, so their alias equals the property name. property and groupProperty differ only in
 * the grouped flag.
 */
package selromex.frames.base.dao.ibatis.projection;

public class Projections {
	
	/**
	 * 求和
	 */
	public static Projection sum(String propertyName){
		return new Projection("sum", propertyName);
	}
	
	/**
	 * 求平均值
	 */
	public static Projection avg(String propertyName){
		return new Projection("avg", propertyName);
	}
	
	/**
	 * 求最小值
	 */
	public static Projection min(String propertyName){
		return new Projection("min", propertyName);
	}
	
	/**
	 * 求最大值
	 */
	public static Projection max(String propertyName){
		return new Projection("max", propertyName);
	}
	
	/**
	 * 属性原值
	 */
	public static Projection property(String propertyName){
		return new Projection(propertyName, false);
	}
	
	/**
	 * groupby属性
	 */
	public static Projection groupProperty(String propertyName){
		return new Projection(propertyName, true);
	}
	
	/**
	 * 查询记录总数
	 */
	public static Projection count(){
		// Renders as "count(*) as count".
		return new Projection("count", "*", "count");
	}
}
