/*
 * Checks that BaseIBatisDao derives the iBatis namespace from a model's class or from an instance
 * without a Spring context; only the project path has to be set so the project configuration can
 * be read.
 */
package selromex.frames.base.dao.ibatis;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.security.model.AuUserOrg;
import selromex.frames.upload.model.SysUpload;

/**
 * iBatis命名空间 = project.xml里Model的id转为驼峰形式(无需Spring)
 */
public class BaseIBatisDaoDomainTest {

	@BeforeClass
	public static void webRoot() {
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
	}

	@Test
	public void domainIsCamelCasedModelId() {
		BaseIBatisDao dao = new BaseIBatisDao();
		// The class and an instance of it must give the same namespace.
		assertEquals("AuUserOrg", dao.getDomain(AuUserOrg.class));
		assertEquals("AuUserOrg", dao.getDomain(new AuUserOrg()));
		assertEquals("SysUpload", dao.getDomain(SysUpload.class));
	}
}
