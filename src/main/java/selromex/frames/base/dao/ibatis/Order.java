/*
 * Wraps one ORDER BY term as a string fixed at construction. asc and desc append the direction
 * keyword to a property name, and orderBy keeps the caller's text after trimming.
 */
package selromex.frames.base.dao.ibatis;

/**
 * 排序项，toString()为order by子句中的一项，如：id DESC
 */
public class Order {
	private String orderBy;

	private Order(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * 升序
	 */
	public static Order asc(String propertyName) {
		// For example, asc("id") yields "id ASC"; the name is inserted as given.
		return new Order(propertyName + " ASC");
	}

	/**
	 * 降序
	 */
	public static Order desc(String propertyName) {
		return new Order(propertyName + " DESC");
	}

	/**
	 * 直接使用排序语句，如：name desc
	 */
	public static Order orderBy(String orderBy) {
		// For example, "  name desc " becomes "name desc"; a null argument throws
		// NullPointerException here.
		return new Order(orderBy.trim());
	}

	@Override
	public String toString() {
		return orderBy;
	}
}
