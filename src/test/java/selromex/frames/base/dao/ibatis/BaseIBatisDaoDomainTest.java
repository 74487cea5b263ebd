package selromex.frames.base.dao.ibatis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.base.tablexml.model.Project;
import selromex.frames.security.model.AuAuthorities;
import selromex.frames.security.model.AuUserOrg;
import selromex.util.xml.ProjectUtil;
import selromex.util.xml.XmlParse;

/**
 * iBatis命名空间 = project.xml里Model的id去掉数据源前缀后转为驼峰形式(无需Spring)
 */
public class BaseIBatisDaoDomainTest {
	@ClassRule
	public static TemporaryFolder webRoot = new TemporaryFolder();

	private static String oldPath;
	private static Project oldProject;

	@BeforeClass
	public static void writeProjectXml() throws Exception {
		oldPath = ProjectConstant.getPath();
		File xml = new File(webRoot.getRoot(), "WEB-INF/config/selromex/project.xml");
		xml.getParentFile().mkdirs();
		Files.write(xml.toPath(), ("<project><models>"
				+ "<model id=\"main.au_user_org\" pojoClass=\"" + AuUserOrg.class.getName() + "\"/>"
				+ "<model id=\"AU_AUTHORITIES\" pojoClass=\"" + AuAuthorities.class.getName() + "\"/>"
				+ "</models></project>").getBytes(StandardCharsets.UTF_8));
		ProjectConstant.setPath(webRoot.getRoot().getAbsolutePath());
		oldProject = ProjectUtil.getProject();
		ProjectUtil.setProject((Project) XmlParse.parseXJO(Project.class, xml.getAbsolutePath()));
	}

	@AfterClass
	public static void restore() {
		ProjectUtil.setProject(oldProject);
		ProjectConstant.setPath(oldPath);
	}

	@Test
	public void domainIsCamelCasedModelIdWithoutSource() {
		BaseIBatisDao dao = new BaseIBatisDao();
		assertEquals("AuUserOrg", dao.getDomain(AuUserOrg.class));
		assertEquals("AuUserOrg", dao.getDomain(new AuUserOrg()));
		assertEquals("AuAuthorities", dao.getDomain(AuAuthorities.class));
	}
}
