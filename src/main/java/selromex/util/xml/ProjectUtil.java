/*
 * Loads project.xml once, when the class is first used, into a shared Project tree and answers
 * lookups over it. It finds a <Model> by id or by pojo class, splits "sourceID.tableName" ids, and
 * resolves <DBSource> entries to Spring beans. Model lookups search only the first <Models>
 * element, and data source lookups only the first <MultiDBSource>. A missing entry raises a
 * RuntimeException whose message names the missing setting. A table id without a source prefix
 * falls back to the main data source.
 */
package selromex.util.xml;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.base.dao.BaseDao;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.service.BaseService;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.base.tablexml.model.DBSource;
import selromex.frames.base.tablexml.model.Model;
import selromex.frames.base.tablexml.model.Models;
import selromex.frames.base.tablexml.model.MultiDBSource;
import selromex.frames.base.tablexml.model.Project;
import selromex.frames.base.tablexml.model.Service;
import selromex.frames.base.tablexml.model.ViewXml;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.bean.JavaBeansUtil;

public class ProjectUtil {
	/**
	 * Shared by every lookup through getProject; setProject replaces it for all later callers.
	 */
	private static Project project;

	static {
		// Runs once at class load; if parsing fails, class initialization fails, so no lookup ever
		// runs on an unparsed project.
		Init();
	}

	private static void Init() {
		String path = ProjectConstant.getPath();
		try {
			// With no viewId, parseXJO returns a single object only when exactly one <project>
			// element matches, which the cast to Project relies on.
			project = (Project) selromex.util.xml.XmlParse.parseXJO(
					Project.class, path + "/WEB-INF/config/selromex/project.xml");
		} catch (Exception e) {
			e.printStackTrace();
			throw new SystemException(e, "解析project.xml文件失败");
		}
	}

	private static Model getModel(String modelId) {
		Project project = getProject();
		// An empty <Models> list gets its own message, which names the missing section rather than
		// the model id.
		if (project.getModels().size() == 0) {
			throw new RuntimeException("在project.xml里找不到<Models>配置");
		}
		// Ids are compared ignoring case and the first match wins, so a later duplicate id is
		// never returned.
		List<Model> modelList = project.getModels().get(0).getModel();
		Iterator iterator = modelList.iterator();
		while (iterator.hasNext()) {
			Model model = (Model) iterator.next();
			if (model.getId().equalsIgnoreCase(modelId)) {
				return model;
			}
		}
		throw new RuntimeException("在project.xml里找不到id为[" + modelId
				+ "]的<Model>配置");
	}

	private static Model getModel(Class pojoClass) {
		Project project = getProject();
		if (project.getModels().size() == 0) {
			throw new RuntimeException("在project.xml里找不到<Models>配置");
		}
		List<Model> modelList = project.getModels().get(0).getModel();
		Iterator iterator = modelList.iterator();
		while (iterator.hasNext()) {
			Model model = (Model) iterator.next();
			// Compares the fully qualified class name ignoring case, so pojoClass="A.B.USER"
			// matches class a.b.User.
			if (model.getPojoClass().equalsIgnoreCase(pojoClass.getName())) {
				return model;
			}
		}
		throw new RuntimeException("在project.xml里找不到pojoClass为["
				+ pojoClass.getName() + "]的<Model>配置");
	}

	public static String getTableXML(String tableName) {
		Model model = getModel(tableName);
		// Only the first <ViewXml> is used; an empty list throws, and so does a null or empty
		// path.
		if (model.getViewXml().size() == 0) {
			throw new RuntimeException("在project.xml里找不到Model id为["
					+ tableName + "]的<ViewXml>配置");
		}
		String xmlPath = model.getViewXml().get(0).getPath();
		if (xmlPath != null && !xmlPath.equals("")) {
			return xmlPath;
		} else {
			throw new RuntimeException(
					new StringBuilder("在project.xml里Model id为[")
							.append(tableName).append("]的<ViewXml>配置,")
							.append("path属性为空").toString());
		}
	}

	public static String getTablePO(String tableName) {
		Model model = getModel(tableName);
		// A null and an empty pojoClass are both treated as missing.
		if (model.getPojoClass() != null && !model.getPojoClass().equals("")) {
			return model.getPojoClass();
		} else {
			throw new RuntimeException("在project.xml里找不到Model id为["
					+ tableName + "]的pojoClass配置");
		}
	}

	/**
	 * 功能：根据pojo类获取对应table名
	 * 参数:pojoClass pojo的class对象
	 * 说明:返回值的名称去掉sourceID，并转为驼峰形式
	 */
	public static String getPOTableNoDbs(Class pojoClass) {
		// For the id "db2.user_info", getTableName yields "user_info", which is then passed to the
		// camel-case converter.
		String tabId = getPOTable(pojoClass);
		return JavaBeansUtil.getCamelCaseString(getTableName(tabId),true);
	}

	/**
	 * 功能：根据pojo类获取对应table名
	 * 参数:pojoClass pojo的class对象
	 */
	public static String getPOTable(Class pojoClass) {
		Model model = getModel(pojoClass);
		return model.getId();
	}

	/**
	 * 功能：根据pojo类获取对应的dataSourceID
	 * 参数：pojoClass pojo的class对象
	 */
	public static String getPODBSourceId(Class pojoClass) {
		// The model id doubles as a "sourceID.tableName" string, so an id without a dot resolves
		// to the main source.
		String tabId = getPOTable(pojoClass);
		return getTableSourceId(tabId);
	}

	public static Project getProject() {
		return project;
	}

	public static void setProject(Project project) {
		ProjectUtil.project = project;
	}

	public static String getMainDBSourceID() {
		// Requires at least one <MultiDBSource>; its mainSource attribute names the default data
		// source.
		return getProject().getMultiDBSource().get(0).getMainSource();
	}

	/**
	 * 功能：获取去掉sourceID后的表名
	 * 参数：tableName sourceID.tableName
	 */
	public static String getTableName(String tableName) {
		// The dot is escaped because split takes a regex. "db2.orders" gives "orders", "orders" is
		// returned whole, and "a.b.c" gives only "b".
		String[] parts = tableName.split("\\.");
		String tabNm;
		if (parts.length > 1) {
			tabNm = parts[1];
		} else {
			tabNm = tableName;
		}
		return tabNm;
	}

	/**
	 * 功能：获取表名中的sourceID，没有时返回主数据源的ID
	 * 参数：tableName sourceID.tableName
	 */
	public static String getTableSourceId(String tableName) {
		String[] parts = tableName.split("\\.");
		String sourceId;
		if (parts.length > 1) {
			// "db2.orders" gives "db2"; a name with no dot gets the main source id.
			sourceId = parts[0];
		} else {
			sourceId = getProject().getMultiDBSource().get(0).getMainSource();
		}
		return sourceId;
	}

	/**
	 * 功能：根据表名获取这张表对应的BaseService
	 * 参数:tableName 表的id
	 */
	public static GenericService getTableManager(String tableName) {
		// The model is looked up first, so an unknown id fails before any class loading.
		Model model = getModel(tableName);
		Class clazz;
		try {
			// The pojoClass must be loadable; a ClassNotFoundException is rethrown wrapped, with
			// the class name in the message.
			clazz = Class.forName(getTablePO(tableName));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("找不到指定的类:" + getTablePO(tableName), e);
		}
		GenericService baseService;
		// A non-empty beanId on the first <Service> selects that Spring bean. Otherwise a new
		// GenericServiceImpl is built on each call, so those instances are not shared between
		// callers.
		if (model.getService().size() > 0
				&& model.getService().get(0).getBeanId() != null
				&& !model.getService().get(0).getBeanId().equals("")) {
			// 通过配置获取service
			baseService = (GenericService) SpringBeanFactory.getBean(model
					.getService().get(0).getBeanId());
		} else {
			// 不通过配置获取service
			baseService = new GenericServiceImpl(clazz);
		}
		return baseService;
	}

	/**
	 * 功能：根据pojo类获取对应的BaseService
	 * 参数:pojoClass pojo的class对象
	 */
	public static <T extends BaseModel, ID extends Serializable> GenericService<T, ID> getPOManager(
			Class<T> pojoClass) {
		// Uses the same rule as getTableManager, keyed by class and with no Class.forName. The
		// configured bean is cast to the generic type without a check.
		Model model = getModel(pojoClass);
		GenericService baseService;
		if (model.getService().size() > 0
				&& model.getService().get(0).getBeanId() != null
				&& !model.getService().get(0).getBeanId().equals("")) {
			// 通过配置获取service
			baseService = (GenericService) SpringBeanFactory.getBean(model
					.getService().get(0).getBeanId());
		} else {
			// 不通过配置获取service
			baseService = new GenericServiceImpl<T, ID>(pojoClass);
		}
		return baseService;
	}

	/**
	 * 功能：获取指定id的<DBSource>配置
	 * 参数：dbSourceId dBSourceID
	 */
	private static DBSource getDBSource(String dbSourceId) {
		// Linear search of the first <MultiDBSource>; ids are compared ignoring case and the first
		// match wins.
		List<DBSource> dbSourceList = getProject().getMultiDBSource().get(0)
				.getDBSource();
		for (int i = 0; i < dbSourceList.size(); i++) {
			if (dbSourceList.get(i).getId().equalsIgnoreCase(dbSourceId)) {
				return dbSourceList.get(i);
			}
		}
		throw new RuntimeException("在project.xml配置里找不到DBSourceID为["
				+ dbSourceId + "]的<DBSource>配置");
	}

	/**
	 * 功能：获取指定数据源dBSourceID的baseService
	 * 参数：dbSourceId dBSourceID
	 */

	public static BaseService getManager(String dbSourceId) {
		DBSource dbSource = getDBSource(dbSourceId);
		String managerBeanName = dbSource.getManagerBean();
		// managerBean must be non-null and non-empty; the bean is fetched by name on every call.
		if (managerBeanName != null && !managerBeanName.equals("")) {
			return (BaseService) SpringBeanFactory.getBean(managerBeanName);
		} else {
			throw new RuntimeException("在project.xml配置里找不到DBSourceID为["
					+ dbSourceId + "]的managerBean属性值，请检查project.xml文件。");
		}
	}

	/**
	 * 功能：获取主数据源的baseService
	 */

	public static BaseService getManager() {
		// Resolves the mainSource id and then follows the same path as an explicit id.
		String DBSourceId = getProject().getMultiDBSource().get(0)
				.getMainSource();
		return getManager(DBSourceId);
	}

	/**
	 * 功能：获取指定数据源dbSourceId的baseDao
	 * 参数：dbSourceId dBSourceID
	 */
	public static BaseDao getBaseDao(String dbSourceId) {
		DBSource dbSource = getDBSource(dbSourceId);
		String baseDaoBeanName = dbSource.getBaseDaoBean();
		// baseDaoBean has the same non-empty rule as managerBean above.
		if (baseDaoBeanName != null && !baseDaoBeanName.equals("")) {
			return (BaseDao) SpringBeanFactory.getBean(baseDaoBeanName);
		} else {
			throw new RuntimeException("在project.xml配置里找不到DBSourceID为["
					+ dbSourceId + "]的baseDaoBean属性值，请检查project.xml文件。");
		}
	}

	/**
	 * 功能：获取主数据源的baseDao
	 */

	public static BaseDao getBaseDao() {
		String DBSourceId = getProject().getMultiDBSource().get(0)
				.getMainSource();
		return getBaseDao(DBSourceId);
	}

	/**
	 * 功能：获取指定表的数据库的产品名称
	 * 参数:tableName sourceID.tableName
	 */
	public static String getTableDBProduceName(String tableName) {
		// The chain runs from table id to source id (main source if there is no prefix), then to
		// the BaseDao bean, then to the product name that bean reports.
		String sourceId = getTableSourceId(tableName);
		BaseDao baseDao = getBaseDao(sourceId);
		return baseDao.getDBProductName();
	}

	public static void main(String[] args) {

		// Prints the namespace URI that XmlParse stores on the Project when the root element of
		// project.xml declares a namespace.
		System.out.println(getProject().get_xmlns());
	}

}
