/*
 * Converts any value to a string. Dates use a fixed date-time pattern, null stays null, and
 * everything else uses toString.
 */
package selromex.util.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * 转为String的Converter，日期按 yyyy-MM-dd HH:mm:ss 输出
 */
public class StringConverter implements Converter {

	public Object convert(Class type, Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			// A new formatter is created on each call. The default time zone applies.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
		}
		return value.toString();
	}
}
