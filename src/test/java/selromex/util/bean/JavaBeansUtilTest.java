/*
 * Checks JavaBeansUtil.getCamelCaseString: underscores split words, the case of the input is
 * ignored, and the boolean picks an upper-case or lower-case first letter.
 */
package selromex.util.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaBeansUtilTest {

	@Test
	public void tableNameGivesIbatisNamespace() {
		assertEquals("AuUserinfo", JavaBeansUtil.getCamelCaseString("au_userinfo", true));
		assertEquals("AuUserinfo", JavaBeansUtil.getCamelCaseString("AU_USERINFO", true));
	}

	@Test
	public void columnNameGivesBeanProperty() {
		assertEquals("userName", JavaBeansUtil.getCamelCaseString("USER_NAME", false));
		assertEquals("authid", JavaBeansUtil.getCamelCaseString("AUTHID", false));
	}
}
