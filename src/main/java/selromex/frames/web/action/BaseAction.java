/*
 * Base for Struts 2 actions that work on one configured table or entity. It resolves and caches
 * the GenericService used for data access, finds the menu entry matching the current URL, and runs
 * the validation rules declared on table Options against request parameters. Exceptions are logged
 * and added to the action errors along with their cause chain. entityClass starts as the
 * subclass's generic parameter and is replaced when setTableName or setIdentifier names a table.
 * These setters therefore only affect the service if they run before getManager() first caches it.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionSupport;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.base.constant.Constant;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.service.InterceptService;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.base.tablexml.model.Validate;
import selromex.frames.menu.model.SysMenu;
import selromex.frames.web.action.support.ValidateSupport;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.generic.GenericsUtils;
import selromex.util.xml.ProjectUtil;

/**
 * 1、提供属性tableName、tablexml名称，即table.xml、tview.xml里表节点的id属性
 * 
 * @param <T> 表对象
 */
public abstract class BaseAction<T extends BaseModel> extends ActionSupport {
	private static final long serialVersionUID = -2600055159187931256L;
	private GenericService manager = null; // 某项业务接口的Manager实现；
	protected String serviceId; // 某项业务接口的SpringId
	protected String menuId; // 应用程序菜单ID
	protected String actionUrl; //应用程序对应的链接地址
	protected String interceptServiceId;	//拦截器的ServiceID
	private String tableName; // 操作的表名，与主表表名相同

	protected String identifier; // 由表名与viewId组成的标识
	private String viewId; // 通过查询页面的action的命名的空间 tableName + view_id 在tview.xml中查找 指定节点

	protected Class<T> entityClass;
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	private String[] upForDelPath;
	
	public BaseAction() {
		// 通过反射获取父类的泛型参数类型
		this.entityClass = GenericsUtils.getSuperClassGenricType(getClass());

	}

	/**
	 * 备用业务接口的初始化方法,指定表名称，用于调用通用业务属性GenericManager接口，采用表配置文件定义的Service
	 * 
	 * @param tableName
	 * @return
	 */
	protected GenericService getManager(String tableName) {
			// Returns null when the table's service cannot be obtained, after logging the failure
			// and adding it to the action errors.
			GenericService gManager = null;
			try {
				gManager = ProjectUtil
						.getTableManager(tableName);
			} catch (Exception e) {
				logger.error("获取表["+tableName+"]的Manager失败",e);
				addActionError("获取表["+tableName+"]的Manager失败",e);
			} 

		return gManager;
	}

	/**
	 * 返回当前请求的地址，DEMO:admininfo.qact?tableName=sys_user&viewId=resume&actor=demo_user
	 * 说明：URL中的参数会从ISO-8859-1重新转换编码；
	 */
	private String getActionURL() {
		String queryString = ServletActionContext.getRequest().getQueryString();

		try {
			if (queryString != null)
				queryString = new String(queryString.getBytes("ISO-8859-1"));
		} catch (Exception e) {
			logger.error("URL参数编码转换失败！", e);
			addActionError("URL参数编码转换失败！", e);
		}

		String action = ((ServletActionContext.getContext().getName()) + Constant.STRUTS_ACTION_EXTENSION);

		return queryString == null ? action : action + "?" + queryString;
	}

	public SysMenu getCurrentMenu() {
		// An explicitly set actionUrl takes precedence over the URL of the current request.
		String url = actionUrl;
		if(actionUrl==null){
			url = getActionURL();
		}
		
		// 通过菜单对象的Link属性匹配
		try {
			GenericService manager = ProjectUtil.getPOManager(SysMenu.class);
			Condition cond = new Condition();
			// Matching is by prefix: any menu whose tlink starts with the URL qualifies, and only
			// the first row returned is used. No match, or a lookup error, yields null; the error
			// is logged but not added to the action errors.
			cond.addCriterion("tlink", "like", url + "%");
			List list = manager.list(cond);
			if (list != null && list.size() > 0) {
				return (SysMenu) list.get(0);
			} else {
				return null;
			}
		} catch (Exception e) {
			logger.error("getCurrentMenu出错",e);
		}
		
		return null;
	}

	/**
	 * 初始化业务接口；一次初始化使用多次 <br>
	 * 如果没有获取对应的GenericService类，则通过 tableName 或 entityClass 对象配置文件构造GenericService
	 */
	protected GenericService getManager() {
		// Resolution order is serviceId as a Spring bean name, then entityClass, then the table
		// name. Because setTableName also sets entityClass, the table-name branch runs only while
		// entityClass is null. A failure on the entityClass path is rethrown as RuntimeException,
		// while the table-name path yields null.
		if (manager == null) {
			if (StringUtils.isNotEmpty(getServiceId())) {
				manager = (GenericService) SpringBeanFactory.getBean(getServiceId());
			} else if (entityClass != null) {
				try {
					manager = ProjectUtil.getPOManager(entityClass);
				} catch (Exception e) {
					logger.error("获取"+entityClass.toString()+"类的Manage出错",e);
					throw new RuntimeException("获取"+entityClass.toString()+"类的Manage出错");
				} 
			} else {
				manager = getManager(getTableName());
			}
		}
		
		//绑定拦截器
		if(StringUtils.isNotEmpty(getInterceptServiceId())){
			manager.setIntercept((InterceptService)SpringBeanFactory.getBean(getInterceptServiceId()), manager);
		}
		
		return manager;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
		// 设置表名时同时设置实体类
		String entityClassName = "";
		
		try {
			// If the table has no entity class mapping, or the class cannot be loaded, entityClass
			// keeps its previous value.
			entityClassName = ProjectUtil.getTablePO(tableName);
		} catch (Exception e1) {
			logger.error("找不到表名对应的实体类文件",e1);
      addActionError("找不到表名对应的实体类文件",e1);
      return;
		}
		try {
    	this.entityClass = (Class<T>) Class.forName(entityClassName);
    } catch (ClassNotFoundException e) {
      logger.error("生成实体类失败，找不到指定的类",e);
      addActionError("生成实体类失败，找不到指定的类",e);
    }
		
	}

	/**
	 * 字段校验实现,如果校验失败可直接调用addFieldError(fieldName, message)
	 * @param options
	 * @param pk 数据库表Id
	 * @throws Exception
	 */
	protected void fieldValidate(List<Option> options, String pk) throws Exception {
		for (Option opt : options) {
			if (opt.getValidate() == null || opt.getValidate().size() <= 0)
				continue;
			List<Validate> valids = opt.getValidate();
			String fieldId = opt.getId();
			String fieldName = opt.getFieldName();

			String value = null;
			if (valids.size() > 0) {
				value = ServletActionContext.getRequest().getParameter(fieldId);
			}

			for (Validate validator : valids) {// 获取校验规则
				String errMsg = null;
				String vType = validator.getType();
				// A unique rule with an empty value skips the uniqueness check and falls through
				// to the bgValidate branch below.
				if (vType.equalsIgnoreCase("unique") && StringUtils.isNotEmpty(value)) { // 唯一性验证:支持多字段唯一
					if (validator.getExpression() == null || validator.getExpression().equals("")) {
						errMsg = ValidateSupport.validatorUnique(getManager(), fieldName, value, pk);
					} else {
						// The expression lists more option ids, separated by commas, that form a
						// combined key with this field. On a conflict each listed field gets its
						// own error and this field gets one message naming all of them. errMsg is
						// then cleared so the generic message below is not added as well.
						errMsg = ValidateSupport.validatorUnique(getManager(), fieldName, value, pk, validator.getExpression());// 组合字段验证
						if (errMsg != null) {
							String[] ufs = validator.getExpression().split(",");
							String fmsg = getText(opt.getMsg());
							for (String ufName : ufs) {
								for (Option opt2 : options) {
									if (opt2.getId().equalsIgnoreCase(ufName)) {
										fmsg += "," + getText(opt2.getMsg());
										addFieldError(opt2.getId(), "值已存在，请修改！");
									}
								}
							}
							fmsg += "：这些几字段所组成的联合值在数据库中已经存在，请修改其中一个字段的值！";
							addFieldError(opt.getId(), fmsg);
							errMsg = null;
						}
					}
				} else if (validator.getBgValidate()) { // 其余验证
					if (vType.equalsIgnoreCase("field-equals")) {
						errMsg = ValidateSupport.validateFieldEquals(value, validator, ServletActionContext.getRequest().getParameterMap());
					} else
						errMsg = ValidateSupport.validatorHelper(value, validator);
				} else {
					continue;
				}
				if (errMsg != null)
					addFieldError(opt.getId(), getText(opt.getMsg()) + "：" + errMsg);
			}
		}
	}

	protected void fieldValidate(List<Option> options) throws Exception {
		fieldValidate(options, null);
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
		if (identifier == null || identifier.equals(""))
			return;
		// "sys.user.list" gives table "sys.user" and view "list"; "sys_user.resume" gives table
		// "sys_user" and view "resume". A single part, or four or more parts, sets only parts[0]
		// as the table and leaves viewId unchanged.
		String[] parts = identifier.split("\\.");
		if (parts.length == 3) {
			setTableName(parts[0] + "." + parts[1]);
			setViewId(parts[2]);
		} else if (parts.length == 2) {
			setTableName(parts[0]);
			setViewId(parts[1]);
		} else {
			setTableName(parts[0]);
		}
	}

	/**
	 * 添加错误信息
	 * 
	 * @param errorMsg
	 * @param e
	 */
	public void addActionError(String errorMsg, Throwable e) {
		// e must be non-null. After errorMsg, one entry is added for each throwable in the cause
		// chain, outermost first, so a RuntimeException wrapping an SQLException adds three
		// messages.
		addActionError(errorMsg);
		Throwable cause = e;
		do {
			addActionError(cause.toString());
			cause = cause.getCause();
		} while (cause != null);
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String[] getUpForDelPath() {
		return upForDelPath;
	}

	public void setUpForDelPath(String[] upForDelPath) {
		this.upForDelPath = upForDelPath;
	}

	public String getInterceptServiceId() {
		return interceptServiceId;
	}

	public void setInterceptServiceId(String interceptServiceId) {
		this.interceptServiceId = interceptServiceId;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

}
