/*
 * Checks that exceptions built only from arguments take their text from the configured message
 * resources, with the arguments filled into the template.
 */
package selromex.frames.exception;

import static org.junit.Assert.*;

import org.junit.Test;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.XmlParseException;

/**
 * 未给出信息的异常按 expinfo.xml（BaseAppException 子类用简单类名，其余用全类名）找到 exp_MsgResource.properties 中的信息。
 */
public class ExceptionMessageTest {

	@Test
	public void messageFromExpinfoAndResource() {
		assertEquals("业务处理出错：库存不足", new BusinessException(new Object[] { "库存不足" }).getMessage());
		assertEquals("XML解析出错：a.xml", new XmlParseException(new Object[] { "a.xml" }).getMessage());
	}
}
