/*
 * A single test drives the generic DAO through create, read, partial update, OR queries, paging,
 * grouped projections, raw SQL and delete by condition, all on sys_code rows tagged with dictid
 * T_DAO. Each step depends on the rows the earlier steps left, so their order matters. The DAO is
 * looked up once per class, after the project path points at WebRoot.
 */
package selromex.frames.base.dao.ibatis;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.base.dao.BaseDao;
import selromex.frames.base.dao.ibatis.projection.Projections;
import selromex.frames.base.dao.ibatis.projection.ProjectionList;
import selromex.frames.code.model.SysCode;
import selromex.frames.code.model.SysDict;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.page.Page;

/**
 * 以 WebRoot 下的 Spring 配置启动上下文（MariaDB），在 sys_code 表上走通通用 DAO 的各条路径。
 */
public class BaseIBatisDaoDbTest {

	private static BaseDao dao;

	@BeforeClass
	public static void startContext() {
		// Must come before the bean lookup, which starts the context from the configuration under
		// this path.
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		dao = (BaseDao) SpringBeanFactory.getBean("baseDao");
	}

	/**
	 * Builds a SysCode without an id; create returns the generated id.
	 */
	private static SysCode code(String dictid, String code, String name, int seq) {
		SysCode c = new SysCode();
		c.setDictid(dictid);
		c.setCode(code);
		c.setName(name);
		c.setSequence(seq);
		return c;
	}

	@Test
	public void genericPathsOnOneTable() {
		// Clears rows left by an aborted earlier run, so the counts of 3 rows and 2 groups below
		// hold.
		dao.remove(SysCode.class, dictCond("T_DAO"));
		Integer id = dao.create(code("T_DAO", "a", "甲", 1));
		assertNotNull(id);
		dao.create(code("T_DAO", "b", "乙", 2));
		// b and c share sequence 2, so the grouping step later sees two groups: sequence 1 (a) and
		// sequence 2 (b, c).
		dao.create(code("T_DAO", "c", "丙", 2));

		SysCode got = dao.getById(SysCode.class, id);
		assertEquals("甲", got.getName());

		// 只更新非空字段
		SysCode change = new SysCode();
		change.setId(id);
		change.setName("甲一");
		dao.updateById(change);
		got = dao.getById(SysCode.class, id);
		assertEquals("甲一", got.getName());
		// The change object left code null, so code still being "a" shows that null fields were
		// not written.
		assertEquals("a", got.getCode());

		// OR 条件
		Condition or = new Condition();
		// Switches how the criteria are joined to OR, so the two code matches return a and c
		// rather than nothing.
		or.setConnection2Or();
		or.addCriterion("code", "=", "a");
		or.addCriterion("code", "=", "c");
		or.setOrder(Order.asc("code"));
		List<SysCode> list = dao.list(SysCode.class, or);
		assertEquals(2, list.size());
		// Ascending order by code puts c second.
		assertEquals("c", list.get(1).getCode());
		// A projection of just the code column still returns both matching rows.
		assertEquals(2, dao.list(SysCode.class, new ProjectionList().add(Projections.property("code")), or).size());

		// 分页：第二页一条
		Condition byDict = dictCond("T_DAO");
		byDict.setOrder(Order.asc("code"));
		// Page 2 of size 2 over a, b and c holds only c, while the total still counts all 3 rows.
		Page<SysCode> page = dao.page(SysCode.class, byDict, 2, 2);
		assertEquals(3, page.getTotalCount());
		assertEquals(1, page.getResult().size());
		assertEquals("c", page.getResult().get(0).getCode());
		// 调用者给出自己的列表语句和计数语句
		Page<SysDict> own = dao.page("SysCode.GetByCondition", "SysCode.Count", SysDict.class, dictCond("T_DAO"), 1, 2);
		// Rows from the caller's named statements are mapped to SysDict; page 1 of size 2 returns
		// two of the three rows.
		assertEquals(3, own.getTotalCount());
		assertEquals(2, own.getResult().size());

		// 分组投影及其计数（组数）
		ProjectionList proj = new ProjectionList().add(Projections.groupProperty("sequence")).add(Projections.count());
		Condition grouped = dictCond("T_DAO");
		grouped.setOrder(Order.asc("sequence"));
		List<Map<String, Object>> groups = dao.list(SysCode.class, proj, grouped);
		assertEquals(2, groups.size());
		// The second group in ascending sequence order is sequence 2, which holds b and c.
		assertEquals(2L, ((Number) groups.get(1).get("count")).longValue());
		// Counting with a grouped projection counts groups (2), not rows (3).
		assertEquals(Integer.valueOf(2), dao.count(SysCode.class, proj, dictCond("T_DAO")));

		// ExecSql
		List<Map<String, Object>> rows = dao.ExecSql("select count(*) as N from sys_code where dictid = ?", "T_DAO");
		// The alias N comes back as the key n, so the map keys are read in lower case.
		assertEquals(3L, ((Number) rows.get(0).get("n")).longValue());
		// 值里带问号、值为 null
		Map<String, Object> row = dao.ExecSql("select ? as a, ? as b, ? as c", "有吗?", 3, null).get(0);
		// A ? inside a bound value is not treated as a placeholder.
		assertEquals("有吗?", row.get("a"));
		assertEquals(3L, ((Number) row.get("b")).longValue());
		// A null argument binds as SQL NULL.
		assertNull(row.get("c"));

		// 按条件删除
		dao.remove(SysCode.class, dictCond("T_DAO"));
		assertEquals(Integer.valueOf(0), dao.count(SysCode.class, dictCond("T_DAO")));
	}

	private static Condition dictCond(String dictid) {
		Condition c = new Condition();
		c.addCriterion("dictid", "=", dictid);
		return c;
	}
}
