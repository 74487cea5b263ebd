/*
 * Checks that SequenceUtil numbers each table and business key separately: a new key starts at 1,
 * and the next call with width 3 returns 2 padded with zeros.
 */
package selromex.frames.sequence.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import selromex.frames.base.constant.ProjectConstant;

/**
 * 每个表、业务一个递增序号；不给位数时返回数字本身，给位数时补零。
 */
public class SequenceUtilTest {

	@Test
	public void numberPerTableAndBusiness() {
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		// Nano time gives a business key that no earlier run used, so numbering starts at 1.
		String business = "b" + System.nanoTime();
		assertEquals("1", SequenceUtil.getSequence("it_tab", business));
		assertEquals("002", SequenceUtil.getSequence("it_tab", business, 3));
	}
}
