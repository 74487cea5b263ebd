/*
 * An entity-agnostic service contract in which each method takes the entity class or an entity
 * instance, so a single instance serves every model. It covers create, read, update and delete,
 * condition and projection queries, paging, counting, raw SQL and primary-key lists. Every method
 * reports failure as BusinessException.
 */
package selromex.frames.base.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.IProjection;
import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.util.page.Page;

public interface BaseService {

	/**
	 * The class argument both selects the entity mapping and fixes the element type of the
	 * returned list.
	 */
	public <T extends BaseModel> List<T> getAll(Class<T> entityClass) throws BusinessException;// 获取对象所有的列表

	/**
	 * ID is inferred at the call site from the assignment target; nothing in the signature ties it
	 * to T.
	 */
	public <T extends BaseModel, ID extends Serializable> ID create(T obj)
			throws BusinessException;// 创建一个对象

	public <T extends BaseModel, ID extends Serializable> T getById(Class<T> entityClass, ID id)
			throws BusinessException;// 根据ID获取一个对象

	public <T extends BaseModel> void updateById(T obj)
			throws BusinessException;// 修改一个对象

	public <T extends BaseModel> void updateAllById(T obj)
			throws BusinessException;// 修改一个对象，并且保留对象所有属性,即对象中的所有属性都可被更新

	public <T extends BaseModel> void remove(T obj)
			throws BusinessException;// 删除可以使用条件查询的记录

	/**
	 * Deletes by a Condition instead of by an instance, so a single call can remove many records.
	 */
	public <T extends BaseModel> void remove(Class<T> entityClass, Condition cond)
			throws BusinessException;// 删除可以使用条件查询的记录

	public <T extends BaseModel, ID extends Serializable> void removeById(
			Class<T> entityClass, ID id) throws BusinessException;// 根据id删除对象
	
	/**
	 * The instance itself carries the criteria, so no separate Condition is needed.
	 */
	public <T extends BaseModel> List<T> list(T obj)
			throws BusinessException;// 按条件查询对象列表
	
	public <T extends BaseModel> List<T> list(Class<T> entityClass, Condition cond)
	throws BusinessException;// 按条件查询对象列表

	/**
	 * Rows come back as maps instead of entities because the projected columns, such as aggregates
	 * or aliases, need not match the model's fields.
	 */
	public <T extends BaseModel> List<Map<String, Object>> list(
			Class<T> entityClass, IProjection projection, Condition cond) throws BusinessException;// 按条件统计查询对象列表
		
	public <T extends BaseModel> List<Map<String, Object>> list(T obj,
			IProjection projection) throws BusinessException;// 按条件统计查询对象列表

	public <T extends BaseModel> Page<T> page(T obj, int pageNo, int pageSize)throws BusinessException;// 按条件查询对象列表
	
	public <T extends BaseModel> Page<T> page(Class<T> entityClass, Condition cond, int pageNo, int pageSize)
	throws BusinessException;// 按条件查询对象列表

	public <T extends BaseModel> Page<Map<String, Object>> page(
			Class<T> entityClass, IProjection projection, Condition cond, int pageNo, int pageSize) throws BusinessException;// 按条件统计查询对象列表
		
	/**
	 * Projection counterpart of page(obj, pageNo, pageSize); each page element is a row map.
	 */
	public <T extends BaseModel> Page<Map<String, Object>> page(T obj,
			IProjection projection, int pageNo, int pageSize) throws BusinessException;// 按条件统计查询对象列表

	public <T extends BaseModel> Integer count(Class<T> entityClass)throws BusinessException;// 统计记录条数
	
	public <T extends BaseModel> Integer count(Class<T> entityClass, Condition cond)throws BusinessException;// 按条件统计记录条数

	public <T extends BaseModel> Integer count(T obj) throws BusinessException;// 按条件统计记录条数

	
	/**
	 * Counting forms that take a projection, as opposed to the plain entity counts above.
	 */
	public <T extends BaseModel> Integer count(Class<T> entityClass, IProjection projection, Condition cond)
			throws BusinessException;// 按条件统计记录条数
	
	public <T extends BaseModel> Integer count(T obj,
			IProjection projection) throws BusinessException;// 按条件统计记录条数

	public List<Map<String, Object>> ExecSql(String sql) throws BusinessException;// 执行sql语句
	
	/**
	 * The parameters are passed on with the SQL text to the data layer instead of being embedded
	 * by the caller.
	 */
	public List<Map<String, Object>> ExecSql(String sql, Object... params) throws BusinessException;// 执行sql语句
	
	//==============================主键值列表方法
	public <T extends BaseModel, ID extends Serializable> List<ID> listKey(
			Class<T> entityClass, Condition cond) throws BusinessException;// 查询主键值列表
}
