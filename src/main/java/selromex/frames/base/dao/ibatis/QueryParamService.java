package selromex.frames.base.dao.ibatis;

public interface QueryParamService<T> {
	/**
	 * @param Field 字段名称
	 * @param param where条件
	 * @return 返回值
	 */
	String value(String Field, T param);
}
