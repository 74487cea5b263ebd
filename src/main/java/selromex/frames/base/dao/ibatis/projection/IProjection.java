package selromex.frames.base.dao.ibatis.projection;

public interface IProjection {
	/**
	 * 转换成SQL语句
	 */
	public String toSqlString();
	
	/**
	 * 转换成Group by语句
	 * @return
	 */
	public String toGroupSqlString();
	
	/**
	 * 是否是group by 条件
	 * @return
	 */
	public boolean isGrouped();
}
