package selromex.frames.base.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import selromex.frames.base.constant.SqlPostfix;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.IProjection;
import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.DataAccessException;
import selromex.util.page.Page;

/**
 * BaseDao 从逻辑层到DAO持久层的接口定义 
 * 
 */
public interface BaseDao extends SqlPostfix{
	
	/**
	 * 获取实体的全部对象
	 * @param clazz 继承BaseModel的实体class
	 * @return 查询结果列表
	 * @throws DataAccessException	如果数据连接或者执行错误
	 */
	public <T extends BaseModel> List<T> getAll(Class<T> clazz) throws DataAccessException;
	
	/**
	 * 创建一个新的 Object
	 * 
	 * @param o 新建的Java类或者业务类
	 * 
	 */
	public <T extends BaseModel,ID extends Serializable> ID create(T o) throws DataAccessException;
	/**
	 * 获取指定标识的数据
	 * 
	 * @param clazz 继承BaseModel的实体class
	 * @param id 全局主键id
	 * 
	 * @return 通过主键id获取的Java类或者业务类
	 */
	public <T extends BaseModel, ID extends Serializable> T getById(Class<T> clazz ,ID id) throws DataAccessException;
	
	
	/**
	 * 更新指定对象的数据
	 * 
	 * @param o	Java类或者业务对象
	 * 
	 * @throws DataAccessException 数据访问类的异常抛出
	 */
	public <T extends BaseModel> void updateById(T o) throws DataAccessException;
	/**
	 * 更新指定对象的所有属性数据
	 * 
	 * @param o	Java类或者业务对象
	 * 
	 * @throws DataAccessException 数据访问类的异常抛出
	 */
	public <T extends BaseModel> void updateAllById(T o) throws DataAccessException;
	/**
	 * 移除指定对象
	 * 
	 * @param o	Java类或者业务对象
	 * 
	 * @throws DataAccessException 数据访问类的异常抛出
	 */
	public <T extends BaseModel> void remove(T o) throws DataAccessException;
	
	/**
	 * 条件删除
	 * @throws DataAccessException
	 */
	public <T extends BaseModel> void remove(Class<T> clazz,Condition cond) throws DataAccessException;

	/**
	 * 删除指定主键id的对象
	 *  
     * @param clazz 继承BaseModel的实体class
	 * @param id 全局主键id
	 * @throws DataAccessException	如果数据连接或者执行错误
	 */
	public <T extends BaseModel, ID extends Serializable> void removeById(Class<T> clazz, ID id) throws DataAccessException;

	/**
	 * @param o	实体对象
	 * @return 查询结果列表
	 * @throws DataAccessException	数据访问类的异常抛出
	 */
	public <T extends BaseModel> List<T> list(T o) throws DataAccessException;	
	public <T extends BaseModel> List<T> list(Class<T> clazz, Condition cond) throws DataAccessException;
	public <T extends BaseModel> List<Map<String, Object>> list(Class<T> clazz,IProjection proj,Condition cond) throws DataAccessException;
	public <T extends BaseModel> List<Map<String, Object>> list(T o,IProjection proj) throws DataAccessException;
	
	
	
	/**
	 * 动态查询对象
	 *  
	 * @param o	Java类或者业务对象
	 * 
	 * @return	分页对象
	 * 
	 * @throws DataAccessException 数据访问类的异常抛出
	 */
	public <T extends BaseModel> Page<T> page(T o,int pageNo,int pageSize) throws DataAccessException; 
	/**
	 * 动态查询对象
	 *  
     * @param clazz 继承BaseModel的实体class
	 * @param cond	查询条件
	 * 
	 * @return	分页对象
	 * 
	 * @throws DataAccessException 数据访问类的异常抛出
	 */
	public <T extends BaseModel> Page<T> page(Class<T> clazz,Condition cond,int pageNo,int pageSize) throws DataAccessException; 
	
	
	/**
	 * 动态查询对象
	 *  
     * @param clazz 继承BaseModel的实体class
	 * @param proj 投影条件
	 * @param cond 查询条件
	 * 
	 * @throws DataAccessException	数据访问类的异常抛出
	 * @return	分页查询的列表
	 */
	public <T extends BaseModel> Page<Map<String, Object>> page (Class<T> clazz, IProjection proj, Condition cond,int pageNo,int pageSize) throws DataAccessException;
	/**
	 * 动态查询对象
	 *  
     * @param o	Java类或者业务对象
	 * @param proj 投影条件
	 * 
	 * @throws DataAccessException	数据访问类的异常抛出
	 * @return	分页查询的列表
	 */
	public <T extends BaseModel> Page<Map<String, Object>> page (T o, IProjection proj,int pageNo,int pageSize) throws DataAccessException;

	public <T extends BaseModel> Integer count(Class<T> clazz) throws DataAccessException;	
	public <T extends BaseModel> Integer count(Class<T> clazz, Condition cond) throws DataAccessException;
	public <T extends BaseModel> Integer count(Class<T> clazz, IProjection proj, Condition cond) throws DataAccessException;
	public <T extends BaseModel> Integer count(T o) throws DataAccessException;
	public <T extends BaseModel> Integer count(T o, IProjection proj) throws DataAccessException;
	
	/**
	 * 使用原生的sql语句进行查询
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String,Object>> ExecSql(String sql) throws DataAccessException;
	
	/**
	 * 使用原生的sql语句进行查询
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
	public List<Map<String,Object>> ExecSql(final String sql, final Object... args) throws DataAccessException;
	
	/**
	 * @param clazz 继承BaseModel的实体class
	 * @param cond 条件查询
	 * @return 主键列表
	 */
	public <T extends BaseModel,ID extends Serializable> List<ID> listKey(Class<T> clazz, Condition cond);
	/**
	 * 获取数据库的类型
	 * @return String 数据库类型
	 */
	public String getDBProductName();

	/**
	 * 以下方法按iBatis的映射id(命名空间.id)直接操作
	 */
	public <T> String getDomain(T obj);
	public <T> String getDomain(Class<T> entityClass);
	public <T extends BaseModel> List<T> getAll(String ibatisMapId, Class<T> entityClass) throws DataAccessException;
	public <T extends BaseModel, ID extends Serializable> ID create(String ibatisMapId, T obj) throws DataAccessException;
	public <T extends BaseModel> void updateById(String ibatisMapId, T obj) throws DataAccessException;
	public <T extends BaseModel> void updateAllById(String ibatisMapId, T obj) throws DataAccessException;
	public <T extends BaseModel> void remove(String ibatisMapId, Condition cond) throws DataAccessException;
	public <T extends BaseModel, ID extends Serializable> void removeById(String ibatisMapId, ID id) throws DataAccessException;
	public <T extends BaseModel, ID extends Serializable> T getById(String ibatisMapId, ID id) throws DataAccessException;
	public <T extends BaseModel> List<T> list(String ibatisMapId, T obj) throws DataAccessException;
	public <T extends BaseModel> Page<T> page(String ibatisMapId, String countMapId, T obj, int pageNo, int pageSize) throws DataAccessException;
	public <T extends BaseModel> Page<T> page(String ibatisMapId, String countMapId, Class<T> entityClass, Condition cond, int pageNo, int pageSize) throws DataAccessException;
}
