/*
 * Hands out sequence numbers in two ways: per-(tab, business) counters kept as SysSequence rows,
 * and values drawn from database sequences with a NEXTVAL query. For a counter, the first call for
 * a pair inserts a row holding 1 and returns 1. Later calls add one to the stored item and write
 * it back. An optional width pads the result with leading zeros. The two-argument overload passes
 * no width.
 */
package selromex.frames.sequence.util;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.GenericService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.sequence.model.SysSequence;
import selromex.util.func.StringUtil;
import selromex.util.xml.ProjectUtil;

public class SequenceUtil {
	//本进程内读序号与写回序号之间加锁，并发请求不会取到同一个序号
	public static synchronized String getSequence(String tab,String business,Integer format)
	{
		// The tab and business values together pick one counter row, matched by equality on both
		// columns.
		Condition cond = new Condition();
		cond.addCriterion("tab", "=", tab);
		cond.addCriterion("business", "=", business);
		String result = null;
		Integer count = 0;
		SysSequence sequence;
		try {
			GenericService<SysSequence, String> service = ProjectUtil.getPOManager(SysSequence.class);
			count = service.count(cond);
			// With no matching row the first number is 1, and the row is stored with item 1 so
			// that the next call returns 2.
			if(count == 0||count ==null)
			{
				sequence= new SysSequence();
				sequence.setBusiness(business);
				sequence.setTab(tab);
				sequence.setItem(1);
				sequence.setId(StringUtil.getUUID());
				service.create(sequence);
				count = 1;
			}
			else
			{
				// Only the first row listed is advanced; for example, a stored item of 7 is saved
				// as 8 and 8 is returned.
				List<SysSequence> havList = service.list(cond);
				if(havList!=null&&havList.size()>0)
				{
					SysSequence hav = havList.get(0);
					count = hav.getItem()+1;
					hav.setItem(count);
					service.updateById(hav);
				}
			}
		} catch (BusinessException e) {
			// The failure is rethrown as SystemException, so callers need no throws clause for
			// this method.
			throw new SystemException(e, "取序号失败");
		}
		//格式化，是0，001，0001,或者无格式
		if(format!=null)
		{
	        NumberFormat formatter = NumberFormat.getNumberInstance();
	        // The width is the minimum number of integer digits, so width 3 turns 5 into "005";
	        // grouping is off so 12345 prints as "12345" and not "12,345".
	        formatter.setMinimumIntegerDigits(format);
	        formatter.setGroupingUsed(false);
	        result = formatter.format(count);
		}
		else
		{
			// Without a width the plain decimal text is returned, for example "12".
			result = String.valueOf(count);
		}
		return result;
	}
	public static String getSequence(String tab,String business)
	{
		return getSequence(tab, business, null);
	}
	public static Integer getSequenceByName(String name)
	{
	    Integer result = 0;
	    // The name is joined straight into the SQL text, so it must be a database sequence name.
	    // The value comes from the "id" key of the first row, and the result stays 0 when that key
	    // is null.
	    String sql = "SELECT +" + name + ".NEXTVAL AS ID FROM DUAL ";
	    Map map = ProjectUtil.getBaseDao().ExecSql(sql).get(0);
		if (map.get("id")!=null)
            result = Integer.parseInt(map.get("id").toString());
		return result;
	}
	public static Integer getSequence()
	{
	    Integer result = 0;
	    // Works like getSequenceByName, but always reads the one fixed global sequence.
	    String sql = "SELECT SYS_SELROMEX_GLOBAL_SEQ.NEXTVAL AS ID FROM DUAL ";
	    Map map = ProjectUtil.getBaseDao().ExecSql(sql).get(0);
        if (map.get("id")!=null)
            result = Integer.parseInt(map.get("id").toString());
	    return result;
	}
	public static void main(String[] args) {
		// Shows the padding rule used above: printing 2 with three minimum digits gives "002".
		NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumIntegerDigits(3);//最少整数位数，不足补0，如 002
        formatter.setGroupingUsed(false);
        System.out.println(formatter.format(2L));

	}
}
