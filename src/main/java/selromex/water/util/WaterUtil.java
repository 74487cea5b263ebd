/*
 * Classifies a region code into a level string from "1" to "6" by testing patterns from broadest
 * to narrowest; the first match wins.
 */
package selromex.water.util;

import java.util.regex.Pattern;

import org.springframework.util.Assert;

public class WaterUtil {
	//根据行政区域编号判断当前行政区域的级别
	public static String cheackAddvLeaveByCode(String addvcd){
		Assert.notNull(addvcd, "行政编码不能为空！");
		String leave = "";
		if (addvcd.equals("000000000")) {
			leave = "1";
			return leave;
		}
		// Patterns anchor only at the start, so characters after the matched prefix are ignored.
		// For "110100000" the level "3" pattern fails and the level "4" one matches.
		Pattern p = Pattern.compile("^[0-9]{1}[A-Z]{1}[0-9]{7}");
		boolean b = p.matcher(addvcd).find();
		if (b) {
			leave = "2";
		} else {
			p = Pattern.compile("^[0-9]{2}[0]{7}");
			b = p.matcher(addvcd).find();
			if (b) {
				leave = "3";
			} else {
				p = Pattern
						.compile("^[0-9]{2}([1-9][1-9]|[0][1-9]|[1-9][0])[0]{5}");
				b = p.matcher(addvcd).find();
				if (b) {
					leave = "4";
				} else {
					p = Pattern
							.compile("^[0-9]{2}([1-9][1-9]|[0][1-9]|[1-9][0])([1-9][1-9]|[0][1-9]|[1-9][0])[0]{3}");
					b = p.matcher(addvcd).find();
					if (b) {
						leave = "5";
					} 
					else {
						// Any non-null code that matches no pattern is treated as level "6".
						leave = "6";
					}
				}
			}
		}
		return leave;
	}
}
