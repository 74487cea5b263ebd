/*
 * Struts2 action that loads one record by a primary-key string, shows it for editing, validates
 * the submitted fields and writes the record back through the manager. prepareUpdate and
 * prepareUpdateView turn _table_pk into a Condition and keep the first matching row in entity,
 * which getModel exposes for model-driven binding before update saves it by id. parseUpdate is
 * created lazily and shared by prepareUpdateView and validateUpdate, and updateApp holds the
 * parsed view configuration for the form. updateView takes successURL from the Referer header when
 * none is given and re-decodes it.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.base.tablexml.model.UpdateApp;
import selromex.util.bean.MyBeanUtils;
import selromex.util.entity.EntitySupport;
import selromex.util.func.StringUtil;
import selromex.util.xml.ParseUpdate;
import selromex.util.xml.ProjectUtil;

/**
 * 支持录入、修改记录
 */
public class UpdateAction<T extends BaseModel> extends BaseAction<T> implements Preparable,ModelDriven<T>{
	private static final long serialVersionUID = 6784505102134379588L;
	protected T entity;
	
	/**
	 * Primary-key string from the request: on Oracle it is split into column/value pairs by
	 * EntitySupport.getPkToMap, otherwise it goes to EntitySupport.getPkToCond as a whole.
	 */
	private String _table_pk;
	
	/**
	 * Set by prepareUpdateView, or by validateUpdate when field errors occur, so the form can be
	 * shown again.
	 */
	private UpdateApp updateApp;
	private String successURL;
	private String updateAction;
	
	private ParseUpdate parseUpdate;
	
	
	public UpdateApp getUpdateApp() {
		return updateApp;
	}

	public void setUpdateApp(UpdateApp updateApp) {
		this.updateApp = updateApp;
	}

	public void prepare() throws Exception {
		
	}
	
	@SuppressWarnings("unchecked")
	public void prepareUpdate(){
		// A missing key only records an action error and leaves entity unloaded.
		if(get_table_pk()==null){
			logger.error("主键（ID）为空，无法更新数据",new IllegalArgumentException("主键（ID）为空，无法更新数据"));
			addActionError("主键（ID）为空，无法更新数据");
		}else{
			Condition cond;
			// On Oracle, key properties typed java.util.Date, Timestamp or java.sql.Date are
			// compared through to_char, so the string value must be in 'YYYY-MM-DD HH24:MI:SS'
			// form; e.g. a Date key becomes to_char(key,'YYYY-MM-DD HH24:MI:SS') = value, while a
			// String key becomes key = value.
			if(ProjectUtil.getTableDBProduceName(this.getTableName()).equalsIgnoreCase("oracle")){
				Map<String, String> pkMap = EntitySupport.getPkToMap(this.get_table_pk());
				cond = new Condition();
				T obj = null;
				try {
					// Throwaway instance, used only to look up the Java type of each key property.
					obj = entityClass.newInstance(); // 实例化
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				for(String key : pkMap.keySet()){
					Class pType = MyBeanUtils.getPropertyTypeEx(obj, key);
					boolean isDate = false;
					if(pType==Date.class||pType==Timestamp.class||pType == java.sql.Date.class){
						isDate = true;
					}
					String val = pkMap.get(key);
					if(isDate){
						cond.addCriterion("to_char(" + key + ",'YYYY-MM-DD HH24:MI:SS')","=",val);
					}else{
						cond.addCriterion(key,"=",val);
					}
				}
				
			}else{
				cond = EntitySupport.getPkToCond(get_table_pk());
			}
			List<T> entitys;
			try {
				entitys = getManager().list(cond);
				// Only the first matching row is kept; an empty result leaves entity as it was,
				// without an error.
				if(entitys.size()>0){
					entity = entitys.get(0);
				}
			} catch (Exception e) {
				logger.error("读取数据失败",e);
				addActionError("读取数据失败",e);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void prepareUpdateView(){
		if(get_table_pk()!=null){
			// Parsed once per action instance and reused by validateUpdate.
			if(parseUpdate==null){
				try {
					parseUpdate = new ParseUpdate(getTableName(),getViewId());
				} catch (Exception e) {
					logger.error("解析表配置出错",e);
					addActionError("解析表配置出错",e);
					return; 
				}
			}
			updateApp = parseUpdate.parse(getUpdateAction());
			
			Condition cond;
			if(ProjectUtil.getTableDBProduceName(this.getTableName()).equalsIgnoreCase("oracle")){
				Map<String, String> pkMap = EntitySupport.getPkToMap(this.get_table_pk());
				cond = new Condition();
				T obj = null;
				try {
					obj = entityClass.newInstance(); // 实例化
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				for(String key : pkMap.keySet()){
					Class pType = MyBeanUtils.getPropertyTypeEx(obj, key);
					boolean isDate = false;
					if(pType==Date.class||pType==Timestamp.class||pType == java.sql.Date.class){
						isDate = true;
					}
					String val = pkMap.get(key);
					if(isDate){
						cond.addCriterion("to_char(" + key + ",'YYYY-MM-DD HH24:MI:SS')","=",val);
					}else{
						cond.addCriterion(key,"=",val);
					}
				}
				
			}else{
				cond = EntitySupport.getPkToCond(get_table_pk());
			}
			//[表配置]获取更新作用的附加where条件
			if(updateApp.getQueryCondition()!=null && updateApp.getQueryCondition().size()>0){ //有列表行的查询条件
				cond.addCriterion(updateApp.getQueryCondition().get(0).getWhere(), updateApp.getQueryCondition().get(0).getWhereValues());
			}
			List<T> entitys;
			try {
				entitys = getManager().list(cond);
				if(entitys.size()>0){
					entity = entitys.get(0);
				}
			} catch (Exception e) {
				logger.error("读取数据失败",e);
				addActionError("读取数据失败",e);
				return;
			}
		}
		// Also reached when no key was given, so a missing key and a missing row give the same
		// error.
		if(entity ==null){
			logger.error("无法找到指定主键（ID）数据",new IllegalArgumentException("无法找到指定主键（ID）数据"));
			addActionError("无法找到指定主键（ID）数据");
			return;
		}
	}
	
	@Override
	public T getModel() {
		return entity;
	}
	
	
	public String update(){
		try {
			// Writes every field of entity by its id; any exception yields "error" with an action
			// error, otherwise "success".
			getManager().updateAllById(entity);
		} catch (Exception e) {
			logger.error("updateById 更新记录失败",e);
			addActionError("updateById 更新记录失败",e);
			return "error";
		}
		return "success";
	}
	
	public void validateUpdate(){
		//校验器
		if(parseUpdate==null){
			try {
				parseUpdate = new ParseUpdate(getTableName(),getViewId());
			} catch (Exception e) {
				logger.error("解析表配置出错",e);
				addActionError("解析表配置出错",e);
				return;
			}
		}
		// Validation options come from the update configuration named by updateAction.
		List<Option> options = parseUpdate.parseValidator(getUpdateAction());
		try {
			fieldValidate(options, get_table_pk());
		} catch (Exception e) {
			logger.error("fieldValidate 进行数据验证时出错",e);
			addActionError("fieldValidate 进行数据验证时出错",e);
		}
		if(this.hasFieldErrors()){
			// On field errors the view configuration is parsed if still absent, so the input form
			// can be rendered again.
			if(updateApp==null){ 
				updateApp = parseUpdate.parse(getUpdateAction());
			}
		}
	}
	
	public String updateView(){
		HttpServletRequest request = ServletActionContext.getRequest(); 
		// An explicit successURL wins; the Referer header is only a fallback.
		if(successURL==null && request.getHeader("Referer")!=null ){
			successURL = request.getHeader("Referer");
		}
		if(successURL!=null){
			String val = successURL;
			String newVal;
			try {
				// The string is turned back into raw bytes via ISO-8859-1 (one byte per char) and
				// decoded as UTF-8 when StringUtil.isValidUtf8 accepts those bytes with 20 as its
				// second argument, otherwise as GBK.
				if (StringUtil.isValidUtf8(val.getBytes("ISO-8859-1"),20)) {// 测试是不是utf-8编码
			        newVal = new String(val.getBytes("ISO-8859-1"),"utf-8");
			    } else {// 按gbk编码处理
			    	newVal = new String(val.getBytes("ISO-8859-1"),"gbk");
			    }
				successURL = newVal;
			} catch (UnsupportedEncodingException e) {
				logger.error("编码转换出错",e);
				addActionError("编码转换出错",e);
			}
		}
		return "updateView";
	}
	
	public String get_table_pk() {
		return _table_pk;
	}

	public void set_table_pk(String _table_pk) {
		this._table_pk = _table_pk;
	}

	public String getSuccessURL() {
		return successURL;
	}

	public void setSuccessURL(String successURL) {
		this.successURL = successURL;
	}

	public String getUpdateAction() {
		return updateAction;
	}

	public void setUpdateAction(String updateAction) {
		this.updateAction = updateAction;
	}
	
	
}
