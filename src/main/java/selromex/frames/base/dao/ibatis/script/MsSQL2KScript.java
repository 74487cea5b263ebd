/*
 * Builds executable SQL by substituting each ? placeholder in turn with a literal rendered from
 * the matching parameter.
 */
package selromex.frames.base.dao.ibatis.script;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsSQL2KScript implements SqlScript {
	public String replaceParameter(String sql, Object... params) {
		// 依次替换原语句中的?，已换入的值不再扫描
		Matcher m = Pattern.compile("\\?").matcher(sql);
		StringBuffer sb = new StringBuffer();
		// The loop stops when either params or placeholders run out, so with two params and three
		// ? the third ? stays.
		for(int i=0; i<params.length && m.find(); i++){
			// quoteReplacement keeps any $ or backslash in the value literal.
			m.appendReplacement(sb, Matcher.quoteReplacement(getString(params[i])));
		}
		return m.appendTail(sb).toString();
	}
	
	private String getString(Object object) {
		if((object instanceof String) || (object instanceof Character)){
			// 单引号转义为两个单引号
			return "'" + object.toString().replace("'", "''") + "'";
		}else{
			// null 输出为 SQL 的 null
			return String.valueOf(object);
		}
	}
}
