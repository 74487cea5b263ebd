/*
 * Constant suffixes for SQL statement ids in two naming sets, lower-case ones and iBATIS-style
 * capitalised ones, plus one complete statement id and a set of failure messages.
 */
package selromex.frames.base.constant;

/**
 * SqlPostfix sql语句的后缀常量定义
 * 
 */
public interface SqlPostfix {

	/**
	 * Each begins with a dot, so a namespace such as User plus this gives User.insert.
	 */
	public static final String POSTFIX_INSERT = ".insert";
	public static final String POSTFIX_UPDATE = ".update";
	public static final String POSTFIX_DELETE = ".delete";
	public static final String POSTFIX_DELETE_PRIAMARYKEY = ".deleteByPK";
	public static final String POSTFIX_SELECT = ".select";
    public static final String POSTFIX_SELECT_PK = ".selectByPK";
	public static final String POSTFIX_SELECTMAP = ".selectByMap";	
	public static final String POSTFIX_SELECTSQL = ".selectBySql";
	public static final String POSTFIX_COUNT = ".count";	 
	/**
	 * iBATIS-style suffixes use capitalised statement names, kept apart from the lower-case set
	 * above.
	 */
	public static final String IBATIS_CREATE = ".Create";
	public static final String IBATIS_COUNT = ".Count";
	public static final String IBATIS_COUNT_PROJ = ".CountByProj";
	public static final String IBATIS_GETBYID = ".GetById";
	public static final String IBATIS_UPDATE = ".Update";  //仅修改不为null的字段
	public static final String IBATIS_UPDATE_ALL = ".UpdateAll";  //修改全部字段
	public static final String IBATIS_DELETE = ".Delete";
	public static final String IBATIS_DELETEBYID = ".DeleteById";
	/**
	 * Same value as IBATIS_GETBYCOND, so both constants name the identical GetByCondition
	 * statement.
	 */
	public static final String IBATIS_LIST = ".GetByCondition";
	public static final String IBATIS_GETBYCOND = ".GetByCondition";
	public static final String IBATIS_GETBYLIST = ".GetByList";
	public static final String IBATIS_GETBYPROJ = ".GetByProjection";
	public static final String IBATIS_LISTKEY = ".GetKeysByCondition";
	/**
	 * Unlike the others, this is a full id with its own namespace, not a suffix starting with a
	 * dot.
	 */
	public static final String IBATIS_EXECSQL = "SelroMexCommon.ExecSql";

	/**
	 * Failure messages, one for each kind of operation, each starting with a colon.
	 */
	public static final String EXCEPTION_CREATE = ":创建对象失败";
	public static final String EXCEPTION_GET = ":返回对象失败";
	public static final String EXCEPTION_UPDATE = ":更新对象失败";
	public static final String EXCEPTION_DELETE = ":移除对象失败";
	public static final String EXCEPTION_LIST = ":返回查询列表失败";
	public static final String EXCEPTION_LISTKEY = ":查询主键列表失败";
	public static final String EXCEPTION_PAGE = ":返回分页对象失败";
	public static final String EXCEPTION_COUNT = ":返回记录数统计查询失败";
	public static final String EXCEPTION_LIST4PAGE = ":返回分页查询列表失败";
	public static final String EXCEPTION_EXSQL = ":执行sql失败";
	public static final String EXCEPTION_GROUPBYSQL =":执行分组查询sql失败";
	
}
