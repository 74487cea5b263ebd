/*
 * Deletes records whose keys arrive in the _table_pk array. Keys are removed one by one, or, when
 * the request asks for a tree delete, together with every id that ParseDelete reports for each
 * selected node's subtree. delete() reads raw request parameters to get the mode and view id,
 * turns each key into a Condition through EntitySupport, and removes it through the manager from
 * BaseAction. The outcome is reported through the success and error properties, which the getters
 * expose for the response.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.struts2.json.annotations.JSON;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.util.entity.EntitySupport;
import selromex.util.xml.ParseDelete;

/**
 * 删除功能类，接受页面传入的主键值，主键为主键组合value的形式
 * @param <T> the generic type
 */
public class DelAction<T extends BaseModel> extends BaseAction<T> {

	private static final long serialVersionUID = -9204151442100719557L;
	private String[] _table_pk;
	private boolean success;
	private String error;
	

	/**
	 * 删除主方法，根据主键查找出要删除的记录，然后通过通用的access进行删除
	 * @return the string
	 */
	public String delete() {
		Map<String,Object> request = ActionContext.getContext().getParameters();
		String[] val = (String[]) request.get("_IsDeleteTree");
		
		// Tree mode is chosen only when the first _IsDeleteTree value is exactly "1"; any other
		// value, or no value, falls through to the flat delete below.
		if(val!=null && val[0].equals("1")){
			String []viewId = (String[]) request.get("_ViewId");
			if(viewId==null){
				logger.error("_ViewId参数为空，请求树删除失败");
				setSuccess(false);
				setError("_ViewId参数为空，请求树删除失败");
				return ERROR;
			}
			
			ParseDelete parseDel = new ParseDelete(this.getTableName(), viewId[0]);
			// A set, so a node reached from two selected keys is removed only once; removal order
			// follows the set's hashing, not the tree's levels.
			Set<String> idList = new HashSet<String>();
			for (String pkId : get_table_pk()) {
				// Skips a key already collected from an earlier key's subtree, which saves a
				// repeated lookup.
				if(!idList.contains(pkId)){
					idList.addAll(parseDel.getSubTreeId(this.getTableName(), pkId));
				}
			}
			
			for (String id : idList.toArray(new String[0])) {
				Condition cond = EntitySupport.getPkToCond(id);
				
				// The first failed removal stops the loop and returns ERROR; records removed
				// before it are not restored here.
				try {
					this.getManager().remove(cond);
				} catch (Exception e) {
					logger.error("删除主键为["+id+"]的记录时出错",e);
					setSuccess(false);
					setError("删除主键为["+id+"]的记录时出错");
					return ERROR;
				}
			}
			
			
		}else{
			for (String id : get_table_pk()) {
				Condition cond = EntitySupport.getPkToCond(id);
				
				try {
					this.getManager().remove(cond);
				} catch (Exception e) {
					logger.error("删除主键为["+id+"]的记录时出错",e);
					setSuccess(false);
					setError("删除主键为["+id+"]的记录时出错");
					return ERROR;
				}
				
			}
		}
			

		setSuccess(true);
		return SUCCESS;
	}

	/**
	 * 因为数据库主键有可能是构建主键，即主键值组合为identifier.pkval的方式，这里用数组习得进行接收，此时传过来的参数的方式为 _table_pk_value=identifier.pkval的方式
	 * @return the _table_pk
	 */
	@JSON(serialize = false)
	public String[] get_table_pk() {
		return _table_pk;
	}

	/**
	 * 如果页面传入了 _table_pk_value参数，则这里的值就为一个数组
	 * @param _table_pk the _table_pk to set
	 */
	public void set_table_pk(String[] _table_pk) {
		this._table_pk = _table_pk;
	}

	/**
	 * 是否删除成功.
	 * @return true, if is success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * 设置是否删除成功.
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * 错误.
	 * @return the error
	 */
	public String getError() {
		return error;
	}

	/**
	 * 设置错误信息.
	 * @param error the error to set
	 */
	public void setError(String error) {
		this.error = error;
	}
	
	/**
	 * The identifier also serves as the table name, so the getTableName() used by delete() follows
	 * whatever identifier the request supplies.
	 */
	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
		this.setTableName(identifier);
	}
}
