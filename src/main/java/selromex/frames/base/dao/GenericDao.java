package selromex.frames.base.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.projection.IProjection;
import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.DataAccessException;
import selromex.util.page.Page;

/**
 * GenericDao 针对单一实体类型的DAO接口
 * 
 */
public interface GenericDao<T extends BaseModel, ID extends Serializable> {
	
	/**
	 * 返回全部当前实体的数据
	 */
	public List<T> getAll() throws DataAccessException;

	/**
	 * 创建一个新的 Object
	 * 
	 * @param o 新建的Java类或者业务类
	 * 
	 * @return 返回ID类型
	 * 
	 * 
	 */

	public ID create(T o) throws DataAccessException;


	/**
	 * 获取指定标识的数据
	 * 
	 * @param id	Serializable类型表示主键
	 * 
	 * @return 通过主键id获取的Java类或者业务类
	 */
	public T getById(ID id) throws DataAccessException;

	/**
	 * 更新指定对象的数据
	 * 
	 * @param o	Java类或者业务对象
	 * 
	 * 
	 */
	public void updateById(T o) throws DataAccessException;

	/**
	 * 更新指定对象的所有字段数据
	 * 
	 * @param o	Java类或者业务对象
	 * 
	 * 
	 */
	public void updateAllById(T o) throws DataAccessException;
	/**
	 * 移除指定对象
	 * 
	 * @param o	Java类或者业务对象
	 */
	public void remove(T o) throws DataAccessException;
	
	/**
	 * 条件删除
	 * 
	 * @param cond 查询条件
	 */
	public void remove(Condition cond) throws DataAccessException;
	/**
	 * 删除指定id所对应的对象
	 * 
	 * @param id     Serializable类型表示的主键id
	 */
	public void removeById(ID id) throws DataAccessException;

	/**
	 * 动态查询对象
	 *  
	 * @param o	Java类或者业务对象
	 * 
	 * @return	Java类或者业务对象是总的对象
	 * 
	 */
	public List<T> list(T o) throws DataAccessException;


	public List<T> list(Condition cond) throws DataAccessException;
	
	public List<Map<String, Object>> list(IProjection proj,Condition cond) throws DataAccessException;
	
	public List<Map<String, Object>> list(T o,IProjection proj) throws DataAccessException;
	
	/**
	 * 分页查询实体列表
	 * @param o
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws DataAccessException
	 */
	public Page<T> page(T o,int pageNo,int pageSize) throws DataAccessException; 
	/**
	 * 分页查询实体列表
	 * @param cond
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws DataAccessException
	 */
	public Page<T> page(Condition cond,int pageNo,int pageSize) throws DataAccessException; 
	
	
	/**
	 * 
	 * @param proj
	 * @param cond
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws DataAccessException
	 */
	public Page<Map<String, Object>> page (IProjection proj, Condition cond,int pageNo,int pageSize) throws DataAccessException;
	/**
	 * 
	 * @param o
	 * @param proj
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws DataAccessException
	 */
	public Page<Map<String, Object>> page (T o, IProjection proj,int pageNo,int pageSize) throws DataAccessException;

	public Integer count() throws DataAccessException;
	public Integer count(Condition cond) throws DataAccessException;
	public Integer count(IProjection proj, Condition cond) throws DataAccessException;
	public Integer count(T o, IProjection proj) throws DataAccessException;

	
	public Integer count(T o) throws DataAccessException;
	/**
	 * 使用原生的sql语句进行查询
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> ExecSql(String sql) throws DataAccessException;
	
	/**
	 * 使用原生的sql语句进行查询
	 * @param sql
	 * @return
	 * @throws DataAccessException
	 */
	public List<Map<String,Object>> ExecSql(final String sql, final Object... args) throws DataAccessException;
	
	/**
	 * 
	 * @param cond 条件查询
	 * @return 主键列表
	 */
	public List<ID> listKey(final Condition cond);
	/**
	 * 获取数据库的类型
	 * @return String 数据库类型
	 */
	public String getDBProductName();
}
