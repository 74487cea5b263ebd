/*
 * A type-bound counterpart of BaseService: T and ID are fixed on the interface, so the methods
 * drop the Class argument. It also adds a hook for attaching an InterceptService and switching it
 * on or off.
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

public interface GenericService<T extends BaseModel, ID extends Serializable> {

	/**
	 * No class argument is needed because T is bound when the service is typed.
	 */
	List<T> getAll() throws BusinessException;// 获取对象所有的列表

	ID create(T obj) throws BusinessException;// 创建一个对象

	T getById(ID id) throws BusinessException;// 根据ID获取一个对象

	void updateById(T obj) throws BusinessException;// 修改一个对象

	void updateAllById(T obj) throws BusinessException;// 修改一个对象，并且保留对象所有属性,即对象中的所有属性都可被更新

	void remove(T obj) throws BusinessException;// 删除可以使用条件查询的记录

	/**
	 * Removes every record that matches the condition, not just one instance.
	 */
	void remove(Condition cond) throws BusinessException;// 删除可以使用条件查询的记录

	void removeById(ID id) throws BusinessException;// 根据id删除对象
	
	List<T> list(T obj) throws BusinessException;// 按条件查询对象列表
	
	List<T> list(Condition cond) throws BusinessException;// 按条件查询对象列表

	/**
	 * Returns row maps because projected columns need not map onto T.
	 */
	List<Map<String, Object>> list(IProjection projection, Condition cond) throws BusinessException;// 按条件统计查询对象列表
		
	List<Map<String, Object>> list(T obj, IProjection projection) throws BusinessException;// 按条件统计查询对象列表

	Page<T> page(T obj, int pageNo, int pageSize)throws BusinessException;// 按条件查询对象列表
	
	Page<T> page(Condition cond, int pageNo, int pageSize)throws BusinessException;// 按条件查询对象列表

	Page<Map<String, Object>> page(IProjection projection, Condition cond, int pageNo, int pageSize) throws BusinessException;// 按条件统计查询对象列表
		
	Page<Map<String, Object>> page(T obj, IProjection projection, int pageNo, int pageSize) throws BusinessException;// 按条件统计查询对象列表

	Integer count() throws BusinessException;// 统计记录条数
	
	Integer count(Condition cond) throws BusinessException;// 按条件统计记录条数

	Integer count(T obj) throws BusinessException;// 按条件统计记录条数

	Integer count(IProjection projection, Condition cond) throws BusinessException;// 按条件统计记录条数
	
	Integer count(T obj, IProjection projection) throws BusinessException;// 按条件统计记录条数

	List<Map<String, Object>> ExecSql(String sql) throws BusinessException;// 执行sql语句
	
	List<Map<String, Object>> ExecSql(String sql, Object... params) throws BusinessException;// 执行sql语句
	
	/**
	 * Pairs an interceptor with the service it should see; the service type matches the one
	 * InterceptService.setService accepts.
	 */
	void setIntercept(InterceptService intercept,
			GenericService<BaseModel, Serializable> service);// 设置截断业务类

	/**
	 * A single flag both starts (true) and stops (false) interception.
	 */
	void startIntercept(boolean enable_disable);// 启用或停用截断
	
	//==============================主键值列表方法
	List<ID> listKey(Condition cond) throws BusinessException;// 查询主键值列表
}
