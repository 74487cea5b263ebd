package selromex.frames.base.dao.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Checks how Condition turns its orders into an ORDER BY clause: null with no orders, entries
 * joined by commas in the order added with raw text trimmed, and setOrderBy replacing earlier
 * orders, with direction 2 giving DESC.
 */
public class ConditionOrderTest {

	@Test
	public void ordersAreJoinedIntoOrderByClause() {
		Condition cond = new Condition();
		assertNull(cond.getOrderByClause());
		cond.addOrder(Order.asc("type"));
		cond.addOrder(Order.desc("id"));
		cond.addOrder(Order.orderBy(" name desc"));
		assertEquals("type ASC,id DESC,name desc", cond.getOrderByClause());
	}

	@Test
	public void setOrderByReplacesExistingOrder() {
		Condition cond = new Condition();
		cond.addOrder(Order.asc("id"));
		cond.setOrderBy("length(Protectref)", 2);
		assertEquals("length(Protectref) DESC", cond.getOrderByClause());
	}
}
