/*
 * Generic data access layer over iBATIS, run through Spring's SqlMapClientTemplate. Each
 * entity-based operation builds a statement id from the entity's table name and a fixed suffix
 * such as ".Create", ".GetByCondition" or ".Count", then forwards to an overload that takes an
 * explicit statement id. Entity instances are wrapped in Condition, and projections are paired
 * with conditions in ProjAndCond, to serve as the statement parameter. Template failures are
 * rethrown as the project's DataAccessException, mostly with the statement id in the message.
 * Paged queries run a count statement first and then a bounded list statement.
 */
package selromex.frames.base.dao.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.jdbc.UncategorizedSQLException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

import selromex.frames.base.dao.BaseDao;
import selromex.frames.base.dao.ibatis.projection.IProjection;
import selromex.frames.base.dao.ibatis.script.MsSQL2KScript;
import selromex.frames.base.dao.ibatis.script.SqlScript;
import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.DataAccessException;
import selromex.util.page.LimitSqlExecutor;
import selromex.util.page.Page;
import selromex.util.reflection.ReflectUtils;
import selromex.util.xml.ProjectUtil;

public class BaseIBatisDao extends SqlMapClientDaoSupport implements BaseDao {
	/**
	 * Optional executor injected from outside; it only takes effect after initialize() copies it
	 * into the client's delegate, and it is the same instance that setEnableLimit later changes.
	 */
	private SqlExecutor sqlExecutor;
	
	
	public SqlExecutor getSqlExecutor() {
		return sqlExecutor;
	}

	public void setSqlExecutor(SqlExecutor sqlExecutor) {
		this.sqlExecutor = sqlExecutor;
	}

	/**
	 * Does nothing unless the injected executor is a LimitSqlExecutor, so it is a silent no-op
	 * with the default iBATIS executor or a null one.
	 */
	public void setEnableLimit(boolean enableLimit){
		if(sqlExecutor instanceof LimitSqlExecutor){
			LimitSqlExecutor ls = (LimitSqlExecutor)sqlExecutor;
			ls.setEnableLimit(enableLimit);
		}
	}	
	//初始化，把已经初始化好了的sqlExecutor设入sqlMapClient
	public void initialize(){
		// Call only after both the SqlMapClient and the executor are set. If no executor was
		// injected, or the client is not an ExtendedSqlMapClient, iBATIS keeps its own executor
		// and nothing is reported.
		if(sqlExecutor != null){
			SqlMapClient sqlMapClient = getSqlMapClientTemplate().getSqlMapClient();
			if(sqlMapClient instanceof ExtendedSqlMapClient){
				// Overwrites the delegate's field named "sqlExecutor" by reflection, so every
				// statement run through this client afterwards uses the injected executor,
				// including its limit handling.
				ReflectUtils.setFieldValue(((ExtendedSqlMapClient)sqlMapClient).getDelegate(), "sqlExecutor", sqlExecutor);
			}
		}
	}
	
	
	@Override
	public <T> String getDomain(T obj){
		// Uses the runtime class, so a subclass instance resolves to its own table name, and that
		// name prefixes every statement id built from an object.
		return ProjectUtil.getPOTableNoDbs(obj.getClass());
	}

	@Override
	public <T> String getDomain(Class<T> entityClass){
		return ProjectUtil.getPOTableNoDbs(entityClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends BaseModel> List<T> getAll(Class<T> entityClass) throws DataAccessException {
		// A null Condition is passed, so the ".GetByCondition" statement must accept a null
		// parameter to return all rows.
		return list(entityClass,null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends BaseModel> List<T> getAll(String ibatisMapId,
			Class<T> entityClass) throws DataAccessException {
		return list(ibatisMapId,entityClass,null);
	}

	@Override
	public <T extends BaseModel,ID extends Serializable> ID create(T obj) throws DataAccessException {
		// With an entity whose table name is "User", for example, the statement id becomes
		// "User.Create".
		String mapping = getDomain(obj)+".Create";
		return create(mapping,obj);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends BaseModel, ID extends Serializable> ID create(String ibatisMapId,
			T obj) throws DataAccessException {
		// The catch order matters: the two Spring-specific exceptions must come before the generic
		// Exception, or their more specific messages (value too long, duplicate key) would never
		// be chosen. The returned key is cast unchecked to ID, so a type mismatch only surfaces at
		// the caller.
		try {
			//返回值是实现创建对象时返回的主键索引值
			return (ID) getSqlMapClientTemplate().insert(ibatisMapId,obj);
		} catch (UncategorizedSQLException e) {
			throw new DataAccessException(e,ibatisMapId+":创建对象失败（数据超过数据库字段的长度）");
		} catch (DataIntegrityViolationException e) {
			throw new DataAccessException(e,ibatisMapId+":创建对象失败（数据的主键值在数据库里已经存在，无法新增）");
		} catch(Exception e) {
			throw new DataAccessException(e,ibatisMapId+":创建对象失败");
		}
	}

	@Override
	public <T extends BaseModel> void updateById(T obj)	throws DataAccessException {
		String mapping = getDomain(obj)+".Update";
		updateById(mapping,obj);
	}

	@Override
	public <T extends BaseModel> void updateById(String ibatisMapId, T obj)
			throws DataAccessException {
		try {
			getSqlMapClientTemplate().update(ibatisMapId,obj);
		} catch (UncategorizedSQLException e) {
			throw new DataAccessException(e,ibatisMapId+":更新对象失败（数据超过数据库字段的长度）");
		} catch(Exception e) {
			throw new DataAccessException(e,ibatisMapId+":更新对象失败");
		}
	}

	@Override
	public <T extends BaseModel> void updateAllById(T obj) throws DataAccessException {
		// Delegates to updateById with the ".UpdateAll" id rather than to updateAllById; both
		// explicit-id methods have the same body, so the outcome is identical.
		String mapping = getDomain(obj)+".UpdateAll";
		updateById(mapping,obj);
	}

	@Override
	public <T extends BaseModel> void updateAllById(String ibatisMapId, T obj)
			throws DataAccessException {
		try {
			getSqlMapClientTemplate().update(ibatisMapId,obj);
		} catch (UncategorizedSQLException e) {
			throw new DataAccessException(e,ibatisMapId+":更新对象失败（数据超过数据库字段的长度）");
		} catch(Exception e) {
			throw new DataAccessException(e,ibatisMapId+":更新对象失败");
		}
	}


	@Override
	public <T extends BaseModel> void remove(T obj)	throws DataAccessException {
		String mapping = getDomain(obj)+".Delete";
		// The entity is wrapped in a Condition and not passed directly, so the ".Delete" statement
		// sees the same parameter shape as remove(Class, Condition).
		Condition cond = new Condition(obj);
		remove(mapping,cond);
	}

	@Override
	public <T extends BaseModel> void remove(Class<T> entityClass, Condition cond)
			throws DataAccessException {
		String mapping = getDomain(entityClass)+".Delete";
		remove(mapping,cond);
	}

	@Override
	public <T extends BaseModel> void remove(String ibatisMapId, Condition cond) throws DataAccessException {
		try {
			getSqlMapClientTemplate().delete(ibatisMapId,cond);
		} catch(Exception e) {
			throw new DataAccessException(e,ibatisMapId+":移除对象失败");
		}
	}

	@Override
	//移除主键值匹配的对象
	public <T extends BaseModel,ID extends Serializable> void removeById(Class<T> entityClass, ID idObj) throws DataAccessException {
		String mapping = getDomain(entityClass)+".DeleteById";
		removeById(mapping,idObj);
	}

	@Override
	public <T extends BaseModel,ID extends Serializable> void removeById(String ibatisMapId, ID idObj) throws DataAccessException {
		try {
			// The raw key object is the parameter, so the ".DeleteById" statement must read it as
			// a simple value, not as a property of an entity.
			getSqlMapClientTemplate().delete(ibatisMapId,idObj);
		} catch(Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e,ibatisMapId+":移除对象失败");
		}
	}
	
	

	@Override
	@SuppressWarnings("unchecked")
	public <T extends BaseModel, ID extends Serializable> T getById(String ibatisMapId,ID id) throws DataAccessException {
		T domain = null;
		try {
			// iBATIS returns null when no row matches, and that null is passed back unchanged; the
			// cast to T is unchecked.
			domain = (T)getSqlMapClientTemplate().queryForObject(ibatisMapId,id);
		} catch(Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e,":返回对象失败");
		}
		return domain;
	}
	

	@Override
	public <T extends BaseModel, ID extends Serializable> T getById(Class<T> entityClass, ID id)throws DataAccessException {
		String mapping = getDomain(entityClass) + ".GetById";
		return getById(mapping,id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends BaseModel> List<T> list(T obj)	throws DataAccessException {
		String mapping = getDomain(obj)+".GetByCondition";
		return list(mapping,obj);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseModel> List<T> list(String ibatisMapId, T obj)throws DataAccessException {
		Condition cond = new Condition(obj);
		// getClass() yields Class<? extends BaseModel>, so the result needs the unchecked cast;
		// the class does not change which statement runs here.
		return (List<T>)list(ibatisMapId,obj.getClass(),cond);
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseModel> List<T> list(Class<T> entityClass, Condition cond)	throws DataAccessException {
		String mapping = getDomain(entityClass)+".GetByCondition";
		return list(mapping,entityClass,cond);
	}
	
	public <T extends BaseModel> List<T> list(String ibatisMapId,Class<T> entityClass, Condition cond) throws DataAccessException {
		List<T> list = null;
		try {
			// entityClass only fixes the declared element type. The actual row objects are
			// whatever the statement's result map produces.
			list = (List<T>)getSqlMapClientTemplate().queryForList(ibatisMapId,cond);
		} catch(Exception e) {
			throw new DataAccessException(e,ibatisMapId+":返回查询列表失败");
		}
		
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseModel> List<Map<String, Object>> list(
			Class<T> entityClass, IProjection projection, Condition cond)throws DataAccessException {
		List<Map<String, Object>> list = null;
		
		String mapId = getDomain(entityClass) + ".GetByProjection";
		
		// Projection and condition travel together as one parameter object for the
		// ".GetByProjection" statement.
		ProjAndCond projCond = new ProjAndCond(projection,cond);
		
		try{
			list = getSqlMapClientTemplate().queryForList(mapId,projCond);
		}catch(Exception e){
			throw new DataAccessException(e,mapId+":执行分组查询sql失败");
		}
		
		return list;
	}

	@Override
	public <T extends BaseModel> List<Map<String, Object>> list(T obj,IProjection projection) throws DataAccessException {
		Condition cond = new Condition(obj);
		return list(obj.getClass(),projection,cond);
	}
	

	@Override
	public <T extends BaseModel> Page<T> page(T obj, int pageNo, int pageSize) throws DataAccessException {
		String mapping = getDomain(obj)+".GetByCondition";
		String countting = getDomain(obj) + ".Count";
		return page(mapping,countting,obj,pageNo,pageSize);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseModel> Page<T> page(String ibatisMapId, String countMapId, T obj, int pageNo, int pageSize) throws DataAccessException {
		Condition cond = new Condition(obj);
		return (Page<T>)page(ibatisMapId,countMapId,obj.getClass(),cond,pageNo,pageSize);
	}

	@Override
	public <T extends BaseModel> Page<T> page(Class<T> entityClass, Condition cond, int pageNo, int pageSize)	throws DataAccessException {
		String mapping = getDomain(entityClass)+".GetByCondition";
		String countting = getDomain(entityClass) + ".Count";
		return page(mapping,countting,entityClass,cond,pageNo,pageSize);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseModel> Page<T> page(String ibatisMapId, String countMapId,Class<T> entityClass, 
			Condition cond, int pageNo, int pageSize) throws DataAccessException {
		Page<T> page = null;
		List<T> list = null;
		// The start index handed to Page comes from Page.getStartOfPage, separately from the skip
		// value computed below for the query itself.
		int startIndex = Page.getStartOfPage(pageNo, pageSize);
		Integer totalCount = null;
		try{
			//按调用者给出的计数语句统计总数
			totalCount = (Integer)getSqlMapClientTemplate().queryForObject(countMapId,cond);
		}catch(Exception e){
			throw new DataAccessException(e,countMapId+":返回记录数统计查询失败");
		}
		// A null or zero count skips the data query altogether, and an empty list is paged
		// instead. The else applies to the whole try/catch statement that follows.
		if(totalCount ==null || totalCount == 0){
			list = new ArrayList<T>();
		}
		else
		try {
			//页号和页大小有效时按页查询，否则查询全部
			if(pageSize > 0 && pageNo>0){
				// The skip is (pageNo-1)*pageSize; for example, pageNo 3 and pageSize 20 skip 40
				// rows and return at most 20.
				list = (List<T>)getSqlMapClientTemplate().queryForList(ibatisMapId,cond,(pageNo-1)*pageSize,pageSize);
			}
			else{
				// A pageNo or pageSize of zero or less fetches every matching row in one list.
				list = (List<T>)getSqlMapClientTemplate().queryForList(ibatisMapId,cond);
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw new DataAccessException(e,ibatisMapId+":返回分页查询列表失败");
		}
		try {
			// totalCount is non-null here only when the count statement returned a value; a null
			// count still reaches this constructor together with the empty list.
			page = new Page<T>(startIndex,totalCount,pageSize,list);
		} catch(Exception e) {
			throw new DataAccessException(e,ibatisMapId+":返回分页对象失败");
		}
		return page;
	}
	


	@Override
	public List<Map<String, Object>> ExecSql(String sql) throws DataAccessException {
		String mapping = "SelroMexCommon.ExecSql";
		try {
			// The whole SQL text is the parameter of the shared "SelroMexCommon.ExecSql"
			// statement, and each row comes back as a column-name-to-value map.
			List<Map<String, Object>> list = getSqlMapClientTemplate().queryForList(mapping,sql);
			return list;
		} catch(Exception e) {
			throw new DataAccessException(e,mapping+":执行sql失败");
		}
	}

	
	@Override
	public List<Map<String, Object>> ExecSql(String sqlFile, Object... params) throws DataAccessException{
		String sql ="";
		String mapping = "SelroMexCommon.ExecSql";
		SqlScript script = new MsSQL2KScript();
		// Unwraps a call in which the argument array arrived as the single vararg element. For
		// example, ExecSql(f, (Object) new Object[]{1, 2}) gives params of length 1, and the
		// values 1 and 2 are substituted.
		if(params.length == 1 && params[0] instanceof Object[]){
			Object[] objs = (Object[])params[0];
			sql = script.replaceParameter(sqlFile,objs);
		}
		else{
			// Substitution always goes through MsSQL2KScript, whatever database getDBProductName
			// would report.
			sql = script.replaceParameter(sqlFile,params);
		}
		
		try{
			List<Map<String, Object>> list = getSqlMapClientTemplate().queryForList(mapping,sql);
			return list;
		}catch(Exception e){
			throw new DataAccessException(e,mapping+":执行sql失败");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseModel> Integer count(Class<T> entityClass,Condition cond) throws DataAccessException {
		Integer cnt = null;
		
		String countId = getDomain(entityClass)+".Count";
		
		try{
			// cond may be null when reached from count(Class); a null result from the statement is
			// returned as is.
			cnt = (Integer)getSqlMapClientTemplate().queryForObject(countId,cond);
		}catch(Exception e){
			throw new DataAccessException(e,countId+":返回记录数统计查询失败");
		}
		
		return cnt;
	}
	

	@Override
	public <T extends BaseModel> Integer count(T obj) throws DataAccessException {
		Condition cond = new Condition(obj);
		return count(obj.getClass(),cond);
	}

	@Override
	public <T extends BaseModel> Integer count(Class<T> entityClass) throws DataAccessException {
		return count(entityClass,null);
	}

	@Override
	/*
	 * 获取某个对象相关的记录条数
	 */
	public <T extends BaseModel> Integer count(Class<T> entityClass,
			IProjection projection, Condition cond) throws DataAccessException {
		Integer cnt = null;
		
		// Uses a separate ".CountByProj" statement, so projected counts may differ from the plain
		// ".Count" statement.
		String countId = getDomain(entityClass)+".CountByProj";
		
		ProjAndCond projCond = new ProjAndCond(projection,cond);
		
		try{
			cnt = (Integer)getSqlMapClientTemplate().queryForObject(countId,projCond);
		}catch(Exception e){
			throw new DataAccessException(e,countId+":返回记录数统计查询失败");
		}
		
		return cnt;
	}
	

	@Override
	public <T extends BaseModel> Integer count(T obj, IProjection projection)
			throws DataAccessException {
		Condition cond = new Condition(obj);
		return count(obj.getClass(),projection,cond);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseModel> Page<Map<String,Object>> page(Class<T> entityClass, IProjection projection,
			Condition cond, int pageNo, int pageSize)
			throws DataAccessException {
		Page<Map<String,Object>> page = null;
		
		List<Map<String,Object>> list = null;
		
		ProjAndCond projCond = new ProjAndCond(projection,cond);
		
		int startIndex = Page.getStartOfPage(pageNo, pageSize);
		
		// A failure here is thrown by count itself with its ".CountByProj" message, before the
		// ".GetByProjection" id is built. The same projCond object is used for both the count and
		// the list query.
		Integer totalCount = count(entityClass,projection,cond);
		
		String mapId = getDomain(entityClass)+".GetByProjection";
		
		if(totalCount ==null || totalCount == 0){
			list = new ArrayList<Map<String,Object>>();
		}
		else
		try {
			if(pageSize > 0 && pageNo>0){
				// Same skip arithmetic as the entity page: pageNo 2 and pageSize 10 skip 10 rows
				// and return at most 10 maps.
				list = (List<Map<String,Object>>)getSqlMapClientTemplate().queryForList(mapId,projCond,(pageNo-1)*pageSize,pageSize);
			}
			else{
				list = (List<Map<String,Object>>)getSqlMapClientTemplate().queryForList(mapId,projCond);
			}
		} catch(Exception e) {
			throw new DataAccessException(e,mapId+":返回分页查询列表失败");
		}
		
		try {
			page = new Page<Map<String,Object>>(startIndex,totalCount,pageSize,list);
		} catch(Exception e) {
			throw new DataAccessException(e,mapId+":返回分页对象失败");
		}
		return page;
	}
	


	@Override
	public <T extends BaseModel> Page<Map<String, Object>> page(T obj,IProjection projection, int pageNo, int pageSize)
			throws DataAccessException {
		Condition cond = new Condition(obj);
		return page(obj.getClass(),projection,cond,pageNo,pageSize);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseModel, ID extends Serializable> List<ID> listKey(
			Class<T> entityClass, Condition cond) throws DataAccessException {
		String mapId = getDomain(entityClass)+".GetKeysByCondition";
		
		List<ID> list = null;
		try{
			// Element type ID is unchecked; the ".GetKeysByCondition" result map decides what each
			// key object actually is.
			list = (List<ID>)getSqlMapClientTemplate().queryForList(mapId,cond);
		}catch(Exception e){
			throw new DataAccessException(e,mapId+":查询主键列表失败");
		}
		
		return list;
	}
	
	
	@Override
	public String getDBProductName(){
		DataSource ds=null;
		String dbName=null;
		Connection con = null;
		try {
			ds = getSqlMapClientTemplate().getDataSource();
			// Opens a fresh connection from the DataSource only to read metadata; the finally
			// block closes it.
			con = ds.getConnection();
			dbName  = con.getMetaData().getDatabaseProductName();
			String type;
			// matches() with "(?i).*x.*" means "contains x, ignoring case". The checks run in
			// order and the first match wins, so "Microsoft SQL Server" yields "mssql" and "HSQL
			// Database Engine" yields "hsql".
			if(dbName.matches("(?i).*hsql.*")){
				type = "hsql";
			}
			else if(dbName.matches("(?i).*derby.*")){
				type = "derby";
			}
			else if(dbName.matches("(?i).*mysql.*")){
				//类型为mysql
				type = "mysql";
			}
			else if(dbName.matches("(?i).*oracle.*"))
			{
				//类型为oracle
				type = "oracle";
			}
			else if(dbName.matches("(?i).*microsoft.*")){
				//类型为sqlserver，和microsoft access
				type = "mssql";
			}
			else if(dbName.matches("(?i).*h2.*")){
				//类型为h2
				type = "h2";
			}
			else if(dbName.matches("(?i).*db2.*")){
				//类型为db2
				type = "db2";
			}
			else if(dbName.matches("(?i).*postgresql.*")){
				//类型为postgresql
				type = "postgresql";
			}
			else
			{
				//未定义的类型
				logger.warn("当前数据库名称为("+dbName+")，未对该名称所属的数据库类型进行定义");
				// An unrecognised product is returned under its raw metadata name, after a warning
				// through the logger inherited from Spring's DaoSupport.
				type = dbName;
			}
			return type;
		} catch (SQLException e) {
			throw new DataAccessException(e,"获取数据库平台名称失败");
		} finally {
			// A failure to close is swallowed so that it does not replace the returned type or the
			// exception already being thrown.
			if(con != null){
				try {
					con.close();
				} catch (SQLException e) {
					//关闭连接失败时忽略
				}
			}
		}
	}
}
