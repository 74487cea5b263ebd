/*
 * Fills positional ? placeholders in SQL text with literal values, one parameter at a time from
 * left to right; values beyond the number of placeholders leave the text unchanged.
 */
package selromex.frames.base.dao.ibatis.script;

import java.util.regex.Matcher;

public class MsSQL2KScript implements SqlScript {
	public String replaceParameter(String sql, Object... params) {
		for(int i=0; i<params.length; i++){
			// replaceFirst takes a regex, so ? must be escaped; quoteReplacement stops a $ or \ in
			// a value from being read as a group reference.
			sql = sql.replaceFirst("\\?", Matcher.quoteReplacement(getString(params[i])));
		}
		return sql;
	}
	
	private String getString(Object object) {
		// Strings and characters are wrapped in single quotes with inner quotes doubled, so it's
		// becomes 'it''s'. Other values use toString, so a null parameter throws
		// NullPointerException.
		if((object instanceof String) || (object instanceof Character)){
			// 单引号转义为两个单引号
			return new StringBuilder("'").append(object.toString().replace("'", "''")).append("'").toString();
		}else{
			return object.toString();
		}
	}
}
