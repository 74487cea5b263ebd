/*
 * Converts strings to dates by trying a fixed list of patterns in order. It passes null and Date
 * values through unchanged and maps blank text to null.
 */
package selromex.util.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * 把字符串转为java.util.Date的Converter，空串转为null
 */
public class DateConverter implements Converter {
	/**
	 * Order matters. A date-only pattern parses just the leading part of a string that also has a
	 * time, so the date-time form must be tried first or the time would be lost.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	public Object convert(Class type, Object value) {
		// The requested type is not checked. A Date value is returned as it is.
		if (value == null || value instanceof Date) {
			return value;
		}
		String text = value.toString().trim();
		if (text.length() == 0) {
			return null;
		}
		for (String pattern : PATTERNS) {
			try {
				// A new formatter is created each time because SimpleDateFormat is not
				// thread-safe. Parsing uses its default lenient mode and local time zone.
				return new SimpleDateFormat(pattern).parse(text);
			} catch (ParseException e) {
				// 尝试下一种格式
			}
		}
		// Reached only when none of the four patterns parses the text.
		throw new ConversionException("无法把[" + text + "]转换为日期");
	}
}
