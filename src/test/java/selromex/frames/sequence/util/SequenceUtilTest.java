/*
 * Runs SequenceUtil against the database configured under WebRoot. It checks numbering for one
 * table and business key, distinct numbers under concurrent calls, and that an exception is thrown
 * instead of a number when the sequence row cannot be written.
 */
package selromex.frames.sequence.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.exception.baseExp.SystemException;

/**
 * 每个表、业务一个递增序号；不给位数时返回数字本身，给位数时补零。
 */
public class SequenceUtilTest {

	@BeforeClass
	public static void setPath() {
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
	}

	@Test
	public void numberPerTableAndBusiness() {
		// A fresh business key for each run makes the first number 1.
		String business = "b" + System.nanoTime();
		assertEquals("1", SequenceUtil.getSequence("it_tab", business));
		// The same key gives the next number, 2, padded to three digits as 002.
		assertEquals("002", SequenceUtil.getSequence("it_tab", business, 3));
	}

	@Test
	public void concurrentRequestsGetDistinctNumbers() throws Exception {
		final String business = "c" + System.nanoTime();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<String>> got = new ArrayList<Future<String>>();
		// 20 calls spread over 4 threads; a set of size 20 shows that no number was handed out
		// twice.
		for (int i = 0; i < 20; i++)
			got.add(pool.submit(() -> SequenceUtil.getSequence("it_tab", business)));
		Set<String> numbers = new HashSet<String>();
		for (Future<String> f : got)
			numbers.add(f.get());
		pool.shutdown();
		assertEquals(20, numbers.size());
	}

	// 序号表写不进（业务名超长）时报错，而不是把 0 当作序号返回
	@Test(expected = SystemException.class)
	public void failureIsNotReturnedAsNumber() {
		// A 101-character business name triggers the failed write.
		SequenceUtil.getSequence("it_tab", StringUtils.repeat("b", 101));
	}
}
