/*
 * Typed DAO for one entity class that hands every operation to a BaseDao selected by data-source
 * id. Each constructor first fixes entityClass, either from the runtime subclass's generic
 * declaration or as an argument. It then fixes the source id, either looked up from the entity
 * class or passed in. Finally it calls setBaseDao, which also hands the delegate's data source and
 * SqlMapClientTemplate to this SqlMapClientDaoSupport. Operations given only an id, a Condition or
 * nothing pass entityClass along, while operations given an entity object pass the object alone.
 */
package selromex.frames.base.dao.ibatis;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

import selromex.frames.base.dao.BaseDao;
import selromex.frames.base.dao.GenericDao;
import selromex.frames.base.dao.ibatis.projection.IProjection;
import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.DataAccessException;
import selromex.util.generic.GenericsUtils;
import selromex.util.page.Page;
import selromex.util.xml.ProjectUtil;

public class GenericIBatisDao<T extends BaseModel, ID extends Serializable> extends SqlMapClientDaoSupport implements
		GenericDao<T, ID> {

	// DAO所管理的Entity类型.   
	public Class<T> entityClass;
	/**
	 * The single delegate for every operation, assigned only through setBaseDao.
	 */
	private BaseDao baseDao; //通用dao
	private String dbSourceId; //数据库Id
	
	/**
	 * 在构造函数中通过范型反射,获取Entity的Class类型.
	 */
	protected GenericIBatisDao() {
		// getClass() is the runtime subclass, so entityClass comes from that subclass's generic
		// superclass. entityClass must be set before getPODBSourceId, which looks the source id up
		// from it.
		this.entityClass = GenericsUtils
				.getSuperClassGenricType(getClass());
		dbSourceId = ProjectUtil.getPODBSourceId(entityClass);
		setBaseDao(ProjectUtil.getBaseDao(this.getDbSourceId()));
	}
	
	/**
	 * 在构造函数中通过范型反射,获取Entity的Class类型.
	 */
	protected GenericIBatisDao(String dbSourceId) {
		this.entityClass = GenericsUtils
				.getSuperClassGenricType(getClass());
		// The caller supplies the source id, so the per-entity lookup is skipped.
		this.dbSourceId = dbSourceId;
		setBaseDao(ProjectUtil.getBaseDao(this.getDbSourceId()));
	}
	
	/**
	 * @param entityClass 持久化类的class
	 */
	public GenericIBatisDao(Class<T> entityClass) {
		this.entityClass = entityClass;
		dbSourceId = ProjectUtil.getPODBSourceId(entityClass);
		setBaseDao(ProjectUtil.getBaseDao(this.getDbSourceId()));
	}

	/**
	 * @param entityClass 持久化类的class
	 */
	public GenericIBatisDao(Class<T> entityClass, String dbSourceId) {
		this.entityClass = entityClass;
		this.dbSourceId = dbSourceId;
		setBaseDao(ProjectUtil.getBaseDao(this.getDbSourceId()));
	}
	/**
	 * @return T.class
	 */
	protected Class<T> getEntityClass() {
		return entityClass;
	}

	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		// The cast requires a BaseIBatisDao: any other BaseDao type raises ClassCastException, and
		// null raises NullPointerException. Copying the delegate's data source and template lets
		// SqlMap calls through this support class use the same data source.
		BaseIBatisDao bIBDao = (BaseIBatisDao) baseDao;
		this.setDataSource(bIBDao.getDataSource());
		this.setSqlMapClientTemplate(bIBDao.getSqlMapClientTemplate());
		this.baseDao = baseDao;
	}

	/**
	 * 根据ID获取对象.
	 */
	public T getById(ID id) throws DataAccessException {
		// entityClass is passed because an id alone does not identify the table's type; the
		// Condition-based and no-argument methods below pass it for the same reason.
		return getBaseDao().getById(entityClass, id);
	}
	
	public List<T> getAll() throws DataAccessException {
		return getBaseDao().getAll(entityClass);
	}

	/**
	 * Object-based methods such as create, updateById, remove(T), list(T) and count(T) pass only
	 * the object, so the delegate works from the object itself.
	 */
	public ID create(T o) throws DataAccessException {
		return getBaseDao().create(o);
	}

	public void updateById(T o) throws DataAccessException {
		getBaseDao().updateById(o);
	}

	public void updateAllById(T obj) throws DataAccessException {
		getBaseDao().updateAllById(obj);
	}

	public void remove(T o) throws DataAccessException {
		getBaseDao().remove(o);
	}

	public void remove(Condition cond) throws DataAccessException {
		getBaseDao().remove(entityClass, cond);
	}

	public void removeById(ID id) throws DataAccessException {
		getBaseDao().removeById(entityClass, id);
	}
	
	/**
	 * Raw SQL runs on the BaseDao chosen for dbSourceId, so it targets the same data source as the
	 * entity operations.
	 */
	public List<Map<String, Object>> ExecSql(String sql)
			throws DataAccessException {
		return getBaseDao().ExecSql(sql);
	}

	public List<Map<String, Object>> ExecSql(String sql, Object... params)
			throws DataAccessException {
		return getBaseDao().ExecSql(sql, params);
	}

	public List<T> list(T obj) throws DataAccessException {
		return getBaseDao().list(obj);
	}

	public List<T> list(Condition cond) throws DataAccessException {
		return getBaseDao().list(entityClass, cond);
	}

	public List<Map<String, Object>> list(IProjection projection, Condition cond)
			throws DataAccessException {
		return getBaseDao().list(entityClass, projection, cond);
	}
	
	public List<Map<String, Object>> list(T obj, IProjection projection)
			throws DataAccessException {
		return getBaseDao().list(obj, projection);
	}
	
	public Page<T> page(T obj, int pageNo, int pageSize)
			throws DataAccessException {
		return getBaseDao().page(obj,pageNo,pageSize);
	}

	public Page<T> page(Condition cond, int pageNo, int pageSize)
			throws DataAccessException {
		return getBaseDao().page(entityClass,cond,pageNo,pageSize);
	}

	public Page<Map<String, Object>> page(IProjection projection,
			Condition cond, int pageNo, int pageSize) throws DataAccessException {
		return getBaseDao().page(entityClass,projection,cond,pageNo,pageSize);
	}

	public Page<Map<String, Object>> page(T obj, IProjection projection, int pageNo,
			int pageSize) throws DataAccessException {
		return getBaseDao().page(obj, projection, pageNo, pageSize);
	}

	public Integer count(Condition cond) throws DataAccessException {
		return getBaseDao().count(entityClass, cond);
	}

	public Integer count(T obj) throws DataAccessException {
		return getBaseDao().count(obj);
	}
	
	public Integer count() throws DataAccessException {
		return getBaseDao().count(entityClass);
	}

	public Integer count(IProjection projection, Condition cond)
			throws DataAccessException {
		return getBaseDao().count(entityClass, projection, cond);
	}

	public Integer count(T obj, IProjection projection)
			throws DataAccessException {
		return getBaseDao().count(obj, projection);
	}

	public String getDbSourceId() {
		return dbSourceId;
	}

	public String getDBProductName() {
		return getBaseDao().getDBProductName();
	}

	/**
	 * Unlike the other operations, this method declares no DataAccessException.
	 */
	public List<ID> listKey(Condition cond) {
		return getBaseDao().listKey(this.entityClass,cond);
	}
}
