/*
 * BaseService implementation in which every method forwards its arguments to BaseDao and returns
 * the DAO's result unchanged, null included. Only DataAccessException is caught, and it is
 * rethrown as BusinessException with the original as cause and a message naming the operation. Any
 * other exception passes through untouched. baseDao must be set, through the public constructor or
 * the setter, before any call.
 */
package selromex.frames.base.service.impl;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.BaseDao;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.IProjection;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.service.BaseService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.DataAccessException;
import selromex.util.page.Page;

public class BaseServiceImpl implements BaseService {
	/**
	 * The single collaborator; every operation goes through it.
	 */
	private BaseDao baseDao;

	public BaseServiceImpl(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	/**
	 * Leaves baseDao null, so setBaseDao must run before the first call or each method throws
	 * NullPointerException.
	 */
	protected BaseServiceImpl() {
	}

	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	
	/**
	 * Raw SQL is passed straight to the DAO; no entity mapping is involved and rows come back as
	 * maps.
	 */
	public List<Map<String, Object>> ExecSql(String sql) throws BusinessException{
		List<Map<String, Object>> res = null;
		try {
			res = baseDao.ExecSql(sql);
			return res;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "执行SQL语句时出错");
		}
	}
	
	/**
	 * The parameters travel separately from the SQL text, so how the placeholders are filled is up
	 * to the DAO.
	 */
	public List<Map<String, Object>> ExecSql(String sql, Object... params) throws BusinessException{
		List<Map<String, Object>> res = null;
		try {
			res = baseDao.ExecSql(sql, params);
			return res;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "执行SQL语句时出错");
		}
	}
	
	/**
	 * Same wrap pattern as the other methods: the result is returned from inside try, and only a
	 * DataAccessException reaches the catch block.
	 */
	public <T extends BaseModel> List<T> getAll(Class<T> entityClass) throws BusinessException {// 获取对象所有的列表
		List<T> res = null;
		try {
			res = baseDao.getAll(entityClass);
			return res;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "获取所有对象时出错");
		}
	}

	/**
	 * The instance is handed to the DAO as-is and serves as the query criteria.
	 */
	public <T extends BaseModel> List<T> list(T obj) throws BusinessException {// 按条件查询对象列表
		List<T> res = null;
		try {
			res = baseDao.list(obj);
			return res;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "获取对象时出错");
		}
	}
	
	public <T extends BaseModel> List<T> list(Class<T> entityClass, Condition cond) throws BusinessException {// 按条件查询对象列表
		List<T> res = null;
		try {
			res = baseDao.list(entityClass, cond);
			return res;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "获取对象时出错");
		}
	}

	/**
	 * The projection is forwarded untouched; the DAO decides how its select and group-by fragments
	 * are used.
	 */
	public <T extends BaseModel> List<Map<String, Object>> list(
			Class<T> entityClass, IProjection projection, Condition cond) throws BusinessException {// 按条件统计查询对象列表
		List<Map<String, Object>> res = null;
		try {
			res = baseDao.list(entityClass, projection, cond);
			return res;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "获取对象时出错");
		}
	}

	public <T extends BaseModel> List<Map<String, Object>> list(T obj, IProjection projection)
			throws BusinessException {// 按条件统计查询对象列表
		List<Map<String, Object>> res = null;
		try {
			res = baseDao.list(obj, projection);
			return res;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "获取对象时出错");
		}
	}
	
	/**
	 * pageNo and pageSize reach the DAO unchecked; their range and base are defined there.
	 */
	public <T extends BaseModel> Page<T> page(T obj, int pageNo, int pageSize)
	throws BusinessException {
		Page<T> page = null;
		try {
			page = baseDao.page(obj, pageNo, pageSize);
			return page;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "分页获取对象时出错");
		}
	}
	
	public <T extends BaseModel> Page<T> page(Class<T> entityClass, Condition cond, int pageNo, int pageSize)
	throws BusinessException {
		Page<T> page = null;
		try {
			page = baseDao.page(entityClass, cond, pageNo, pageSize);
			return page;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "分页获取对象时出错");
		}
	}

	public <T extends BaseModel> Page<Map<String, Object>> page(Class<T> entityClass, IProjection projection, Condition cond, int pageNo, int pageSize) throws BusinessException {
		Page<Map<String, Object>> page = null;
		try {
			page = baseDao.page(entityClass, projection, cond, pageNo, pageSize);
			return page;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "分页获取对象时出错");
		}
	}

	public <T extends BaseModel> Page<Map<String, Object>> page(T obj, IProjection projection, int pageNo, int pageSize)
	throws BusinessException {
		Page<Map<String, Object>> page = null;
		try {
			page = baseDao.page(obj, projection, pageNo, pageSize);
			return page;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "分页获取对象时出错");
		}
	}

	/**
	 * Both remove overloads share one error message, so the message alone does not show which
	 * overload failed.
	 */
	public <T extends BaseModel> void remove(T obj) throws BusinessException {// 删除可以使用条件查询的记录
		try {
			baseDao.remove(obj);
		} catch (DataAccessException e) {
			throw new BusinessException(e, "删除一个对象时出错");
		}
	}
	
	public <T extends BaseModel> void remove(Class<T> entityClass, Condition cond) throws BusinessException {// 删除可以使用条件查询的记录
		try {
			baseDao.remove(entityClass, cond);
		} catch (DataAccessException e) {
			throw new BusinessException(e, "删除一个对象时出错");
		}
	}

	/**
	 * updateById and updateAllById both use the message for modifying an object; only the DAO call
	 * differs.
	 */
	public <T extends BaseModel> void updateById(T obj) throws BusinessException {// 修改一个对象
		try {
			baseDao.updateById(obj);
		} catch (DataAccessException e) {
			throw new BusinessException(e, "修改一个对象时出错");
		}
	}
	
	public <T extends BaseModel> void updateAllById(T obj) throws BusinessException {// 修改一个对象，并且保留对象所有属性
		try {
			baseDao.updateAllById(obj);
		} catch (DataAccessException e) {
			throw new BusinessException(e, "修改一个对象时出错");
		}
	}

	/**
	 * Returns whatever the DAO returns for a missing id; this layer adds no not-found check.
	 */
	public <T extends BaseModel, ID extends Serializable> T getById(
			Class<T> entityClass, ID id) throws BusinessException {// 根据ID获取一个对象
		T obj = null;
		try {
			obj = baseDao.getById(entityClass, id);
			return obj;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "根据ID获取一个对象时出错");
		}
	}

	public <T extends BaseModel, ID extends Serializable> void removeById(
			Class<T> entityClass, ID id) throws BusinessException {// 根据id删除对象
		try {
			baseDao.removeById(entityClass, id);
		} catch (DataAccessException e) {
			throw new BusinessException(e, "根据ID删除一个对象时出错");
		}
	}

	/**
	 * All count overloads share one error message; the Integer result may be null if the DAO
	 * returns null.
	 */
	public <T extends BaseModel> Integer count(Class<T> entityClass) throws BusinessException {// 统计记录条数
		Integer c = null;
		try {
			c = baseDao.count(entityClass);
			return c;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "统计记录条数时出错");
		}
	}
	
	public <T extends BaseModel> Integer count(Class<T> entityClass, Condition cond) throws BusinessException {// 按条件统计记录条数
		Integer c = null;
		try {
			c = baseDao.count(entityClass, cond);
			return c;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "统计记录条数时出错");
		}
	}

	public <T extends BaseModel> Integer count(T obj)
	throws BusinessException {// 按条件统计记录条数
		Integer c = null;
		try {
			c = baseDao.count(obj);
			return c;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "统计记录条数时出错");
		}
	}
	
	public <T extends BaseModel> Integer count(Class<T> entityClass, IProjection projection, Condition cond)
	throws BusinessException {// 按条件统计记录条数
		Integer c = null;
		try {
			c = baseDao.count(entityClass, projection, cond);
			return c;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "统计记录条数时出错");
		}
	}
	
	public <T extends BaseModel> Integer count(T obj,
			IProjection projection)
	throws BusinessException {// 按条件统计记录条数
		Integer c = null;
		try {
			c = baseDao.count(obj, projection);
			return c;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "统计记录条数时出错");
		}
	}
	
	/**
	 * The generated key type is inferred from the caller's assignment, so a mismatch shows up as
	 * ClassCastException at the call site, not here.
	 */
	public <T extends BaseModel, ID extends Serializable> ID create(T obj) throws BusinessException {// 创建一个对象
		ID o = null;
		try {
			o = baseDao.create(obj);
			return o;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "创建一个对象时出错");
		}
	}
	
	/**
	 * Returns the DAO's key list as-is; the element type ID is again inferred by the caller.
	 */
	public <T extends BaseModel, ID extends Serializable> List<ID> listKey(
			Class<T> entityClass, Condition cond) throws BusinessException {// 查询主键值列表
		List<ID> keyList = null;
		try {
			keyList = baseDao.listKey(entityClass, cond);
			return keyList;
		} catch (DataAccessException e) {
			throw new BusinessException(e, "获取主键值列表出错");
		}
	}
	
}
