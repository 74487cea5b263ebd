/*
 * Generic service that hands every CRUD, count, list, page and raw SQL call for one entity type to
 * a BaseService picked per database source. Constructors fix the entity class and choose the
 * BaseService and source ID: the main source, a named source, or the source mapped to the entity's
 * table. Writes (create, update, remove) and getById are wrapped by an optional InterceptService.
 * Its before hook runs ahead of the delegate call, and its after hook runs only once that call
 * returns normally. Interception fires only while an interceptor is set and the startIntercept
 * flag is on, and setIntercept turns the flag on.
 */
package selromex.frames.base.service.impl;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.IProjection;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.service.BaseService;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.service.InterceptService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.util.generic.GenericsUtils;
import selromex.util.page.Page;
import selromex.util.xml.ProjectUtil;

public class GenericServiceImpl<T extends BaseModel, ID extends Serializable>
		implements GenericService<T, ID> {

	protected BaseService baseService;
	protected Class<T> entityClass;

	/**
	 * Interceptor called around writes and getById; it is skipped while null or while
	 * startIntercept is false.
	 */
	protected InterceptService intercept;// 拦截器

	private String dbSourceId;// 数据库ID

	protected final Logger logger = LoggerFactory
			.getLogger(getClass());

	@SuppressWarnings("unchecked")
	protected GenericServiceImpl() {
		// Derived from getClass(), which is the concrete runtime class, so the protected
		// constructors depend on being reached through a subclass.
		entityClass = GenericsUtils
				.getSuperClassGenricType(getClass());
		if (baseService == null) {
			baseService = ProjectUtil.getManager();
			// In this constructor dbSourceId is assigned only inside this branch, and only from
			// the main database source.
			dbSourceId = ProjectUtil.getMainDBSourceID();
		}
	}

	protected GenericServiceImpl(final String dbSourceId) {
		entityClass = GenericsUtils
				.getSuperClassGenricType(getClass());
		this.dbSourceId = dbSourceId;
		baseService = ProjectUtil.getManager(dbSourceId);
	}

	public GenericServiceImpl(final Class<T> entityClass) {
		this.entityClass = entityClass;
		// The entity's table ID decides the source, so an entity whose table is mapped to a
		// secondary source gets that source's BaseService.
		String tabId = ProjectUtil.getPOTable(this.entityClass);
		dbSourceId = ProjectUtil.getTableSourceId(tabId);
		baseService = ProjectUtil.getManager(dbSourceId);
	}

	public GenericServiceImpl(final Class<T> entityClass, final String dbSourceId) {
		this.entityClass = entityClass;
		this.dbSourceId = dbSourceId;
		baseService = ProjectUtil.getManager(dbSourceId);
	}

	protected Class<T> getEntityClass() {
		return entityClass;
	}

	public List<Map<String, Object>> ExecSql(String sql) throws BusinessException {
		return baseService.ExecSql(sql);
	}

	public List<Map<String, Object>> ExecSql(String sql, Object... params)
			throws BusinessException {
		return baseService.ExecSql(sql, params);
	}

	public ID create(final T o) throws BusinessException {
		before(o);

		// If before throws, the create never runs; if create throws, after is skipped and no ID is
		// returned.
		final ID id = baseService.create(o);

		after(o);

		return id;
	}

	/**
	 * Read methods other than getById go straight to the delegate and are never intercepted.
	 */
	public List<T> getAll() throws BusinessException {
		return baseService.getAll(entityClass);
	}

	public T getById(final ID id) throws BusinessException {
		// The interceptor receives only the id here, not the entity class as in removeById.
		before(id);
		T t = baseService.getById(entityClass, id);
		after(id);

		return t;
	}

	public Integer count() throws BusinessException {
		return baseService.count(entityClass);
	}

	public Integer count(Condition cond) throws BusinessException {
		return baseService.count(entityClass, cond);
	}

	public Integer count(T obj) throws BusinessException {
		return baseService.count(obj);
	}

	public Integer count(IProjection projection, Condition cond)
			throws BusinessException {
		return baseService.count(entityClass, projection, cond);
	}

	public Integer count(T obj, IProjection projection) throws BusinessException {
		return baseService.count(obj, projection);
	}

	public List<T> list(T obj) throws BusinessException {
		return baseService.list(obj);
	}

	public List<T> list(Condition cond) throws BusinessException {
		return baseService.list(entityClass, cond);
	}

	public List<Map<String, Object>> list(IProjection projection, Condition cond)
			throws BusinessException {
		return baseService.list(entityClass, projection, cond);
	}

	public List<Map<String, Object>> list(T obj, IProjection projection)
			throws BusinessException {
		return baseService.list(obj, projection);
	}

	public Page<T> page(T obj, int pageNo, int pageSize)
			throws BusinessException {
		return baseService.page(obj, pageNo, pageSize);
	}

	public Page<T> page(Condition cond, int pageNo, int pageSize)
			throws BusinessException {
		return baseService.page(entityClass, cond, pageNo, pageSize);
	}

	public Page<Map<String, Object>> page(IProjection projection,
			Condition cond, int pageNo, int pageSize) throws BusinessException {
		return baseService.page(entityClass, projection, cond, pageNo, pageSize);
	}

	public Page<Map<String, Object>> page(T obj, IProjection projection,
			int pageNo, int pageSize) throws BusinessException {
		return baseService.page(obj, projection, pageNo, pageSize);
	}

	public void remove(T obj) throws BusinessException {
		before(obj);
		baseService.remove(obj);
		after(obj);
	}

	public void remove(Condition cond) throws BusinessException {
		before(cond);
		baseService.remove(entityClass, cond);
		after(cond);
	}

	public void removeById(final ID id) throws BusinessException {
		// Passed as two varargs elements, so the interceptor sees an array holding the class, then
		// the id.
		before(entityClass, id);
		baseService.removeById(entityClass, id);
		after(entityClass, id);
	}

	public void updateById(T obj) throws BusinessException {
		before(obj);
		baseService.updateById(obj);
		after(obj);
	}

	public void updateAllById(T obj) throws BusinessException {
		before(obj);
		baseService.updateAllById(obj);
		after(obj);
	}

	public String getDbSourceId() {
		return dbSourceId;
	}

	public InterceptService getIntercept() {
		return intercept;
	}

	@SuppressWarnings("rawtypes")
	public void setIntercept(InterceptService intercept,
			GenericService<BaseModel, Serializable> service) {
		// The interceptor gets its service before interception is switched on, so it is ready when
		// the first hook fires.
		this.intercept = intercept;
		this.intercept.setService(service);
		startIntercept = true;
	}

	/**
	 * Pauses or resumes interception without dropping the installed interceptor.
	 */
	public void startIntercept(boolean flag) {
		startIntercept = flag;
	}

	/**
	 * Starts false, so nothing is intercepted until setIntercept or startIntercept(true) is
	 * called.
	 */
	private boolean startIntercept = false;

	private void before(Object... o) throws BusinessException {
		// Both conditions must hold; the varargs reach the interceptor as one Object array.
		if (getIntercept() != null && startIntercept)
			getIntercept().before(o);
	}

	private void after(Object... o) throws BusinessException {
		if (getIntercept() != null && startIntercept)
			getIntercept().after(o);
	}

	public BaseService getBaseService() {
		return baseService;
	}

	public void setBaseService(BaseService baseService) {
		// Replaces the delegate for all later calls; dbSourceId keeps its old value.
		this.baseService = baseService;
	}

	public List<ID> listKey(Condition cond) throws BusinessException {
		// Returns only the keys of rows of the entity class that match the condition.
		return baseService.listKey(entityClass, cond);
	}

}
