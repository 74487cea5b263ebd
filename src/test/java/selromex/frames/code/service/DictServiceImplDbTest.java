/*
 * Checks against the database that deleting a dictionary through its generic table service also
 * deletes the codes filed under it. The test creates a dictionary under a time-derived id, adds
 * two codes through CodeService, deletes by a dictid condition, and then checks that the
 * dictionary and its codes are gone.
 */
package selromex.frames.code.service;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.GenericService;
import selromex.frames.code.model.SysCode;
import selromex.frames.code.model.SysDict;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.xml.ProjectUtil;

/**
 * 以 WebRoot 下的 Spring 配置（MariaDB）：按字典模型的服务删除字典，其代码一并删除。
 */
public class DictServiceImplDbTest {

	@Test
	public void removingDictRemovesItsCodes() throws Exception {
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		CodeService codes = (CodeService) SpringBeanFactory.getBean("codeService");
		GenericService dicts = ProjectUtil.getTableManager("sys_dict");
		// Milliseconds modulo 100000 keep the id short while making clashes between runs unlikely.
		String dictid = "T_DEL" + System.currentTimeMillis() % 100000;
		SysDict dict = new SysDict();
		dict.setDictid(dictid);
		dicts.create(dict);
		for (String c : new String[] { "a", "b" }) {
			SysCode code = new SysCode();
			code.setDictid(dictid);
			code.setCode(c);
			codes.create(code);
		}
		assertEquals(2, codes.getCodeList(dictid).size());

		// 与通用删除（DelAction）相同：按主键条件删除
		Condition cond = new Condition();
		cond.addCriterion("dictid", "=", dictid);
		// Deletes through a condition rather than by id.
		dicts.remove(cond);
		assertNull(dicts.getById(dictid));
		assertEquals(0, codes.getCodeList(dictid).size());
	}
}
