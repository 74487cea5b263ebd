/*
 * Turns separator-delimited table and column names into camel case.
 */
package selromex.util.bean;

/**
 * JavaBean命名工具：把表名、字段名转为驼峰形式
 */
public class JavaBeansUtil {

	/**
	 * 转为驼峰形式：去掉分隔符(_ - @ $ # 空格)并把其后的字符转为大写，其余字符一律转为小写。
	 * 如 au_userinfo(true) 得到 AuUserinfo，USER_NAME(false) 得到 userName
	 *
	 * @param inputString 表名或字段名
	 * @param firstCharacterUppercase 首字符是否大写
	 */
	public static String getCamelCaseString(String inputString, boolean firstCharacterUppercase) {
		StringBuilder sb = new StringBuilder();
		boolean nextUpperCase = false;
		for (int i = 0; i < inputString.length(); i++) {
			char c = inputString.charAt(i);
			switch (c) {
			case '_':
			case '-':
			case '@':
			case '$':
			case '#':
			case ' ':
				// Separators before the first kept character set no flag, so "_id" gives "id". A
				// trailing separator is simply dropped.
				if (sb.length() > 0) {
					nextUpperCase = true;
				}
				break;
			default:
				// Runs of separators uppercase only the next character, so "a__b" gives "aB".
				if (nextUpperCase) {
					sb.append(Character.toUpperCase(c));
					nextUpperCase = false;
				} else {
					sb.append(Character.toLowerCase(c));
				}
				break;
			}
		}
		// Applied after the loop. With false, the first character stays lower case even when it
		// followed a leading separator.
		if (firstCharacterUppercase && sb.length() > 0) {
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
		}
		return sb.toString();
	}
}
