package selromex.frames.base.dao.ibatis.script;

public interface SqlScript {
	/**
	 * 用于把带?和参数的sql语句转换成True Sql 语句
	 * @param sql p表示参数
	 * @return
	 */
	public String replaceParameter(String sql, Object...params);
}
