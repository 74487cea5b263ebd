/*
 * Turns a table's XML configuration model into the pieces pages and queries need: lookup maps
 * (code tables, Spring services or database columns), button and link URLs, option lists with
 * validator strings and resolved default values, and query conditions. Param tags are resolved by
 * getMapFromParam from the session, request, application, current user, a Spring bean, an entity
 * property or literal text. Its result feeds URL building, condition binding and script variables.
 * Lookup maps are memoised per instance in dataSourceRef. Query strings are parsed into QueryModel
 * lists by parseQuickQuery or parseAdvQuery, then turned into a Condition by parseQuery2Cond.
 */
package selromex.util.xml;

import bsh.EvalError;
import bsh.Interpreter;

import com.opensymphony.xwork2.ActionContext;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.base.dao.ibatis.projection.ProjectionList;
import selromex.frames.base.dao.ibatis.projection.Projections;
import selromex.frames.base.model.CodeName;
import selromex.frames.base.model.QueryModel;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.service.KeyListService;
import selromex.frames.base.service.ValueService;
import selromex.frames.base.tablexml.model.ActionButton;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.base.tablexml.model.Imports;
import selromex.frames.base.tablexml.model.Key;
import selromex.frames.base.tablexml.model.Link;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.base.tablexml.model.Param;
import selromex.frames.base.tablexml.model.QueryCondition;
import selromex.frames.base.tablexml.model.QueryScript;
import selromex.frames.base.tablexml.model.TableApp;
import selromex.frames.base.tablexml.model.TreeId;
import selromex.frames.base.tablexml.model.Validate;
import selromex.frames.code.service.CodeService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.security.SecurityContextHelper;
import selromex.frames.security.model.AuOrganization;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.bean.JavaBeansUtil;
import selromex.util.bean.MyBeanUtils;
import selromex.util.entity.EntitySupport;
import selromex.util.func.StringUtil;
import selromex.util.request.Decode;

/**
 * Abstract base whose protected helpers all read the same tableApp and share the dataSourceRef
 * memo, so one instance serves one table configuration.
 */
public abstract class ParseXJO implements ParseBase {

    /**
     * Set once by a constructor and then edited in place by the parse methods, which rewrite key
     * conditions, option types, ids, field names and default values on it.
     */
    protected TableApp tableApp;

    //Map(datasource,Map(key,value))
    protected Map<String, Map<String, String>> dataSourceRef = new HashMap<String, Map<String, String>>();

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 构造函数，根据表名读出关于这个表的XML配置（带缓存），并克隆一份使用
     *
     * @param tablename 表名
     * @throws SystemException 系统异常
     */
    public ParseXJO(String tablename) throws SystemException {
        // The resolved XML path is the cache key, so every table name that resolves to the same
        // path shares one parsed model in the cache.
        String tabxmlPath = ProjectUtil.getTableXML(tablename);
        Cache cache = (Cache) SpringBeanFactory.getBean("tableXMLCache");
        Element element = cache.get(tabxmlPath);
        // On a miss the file is parsed and stored; a null parse result fails with SystemException
        // instead of being cached, so the cache never holds a null model.
        if (element == null) {
            tableApp = (TableApp) XmlParse.parseXJO(TableApp.class, tabxmlPath);
            if (tableApp == null)
                throw new SystemException("解析表配置文件出错[" + tabxmlPath + "]");
            element = new Element(tabxmlPath, tableApp);
            cache.put(element);
        }
        // Hit and miss paths both read the model back from the element; the instance keeps what
        // MyBeanUtils.deepClone returns for it, and later parse methods edit that object.
        tableApp = (TableApp) element.getValue();
        tableApp = (TableApp) MyBeanUtils.deepClone(tableApp);
    }

    public ParseXJO(TableApp app) throws SystemException {
        // Takes the given model as is, with no cache lookup and no clone, so the parse methods'
        // in-place edits land on the caller's object.
        tableApp = app;
    }

    public TableApp getTableApp() {
        return tableApp;
    }

    /**
     * 解析Key标签上带有动态变量的condition属性，并设置回condition属性（request范围的参数值作为SQL参数，见bindRequestParams）
     *
     * @param key 一个Key标签
     */
    protected void parseKeyCondition(Key key) {
        // Does nothing unless there is a non-empty condition and at least one param; for an empty
        // param list getMapFromParam would return null.
        if (key.getCondition() == null || key.getCondition().equals("") || key.getParam().size() <= 0)
            return;
        Map<String, String> parasMap = getMapFromParam(key.getParam(), null);
        List<Object> values = new ArrayList<Object>();
        // Request-scope placeholders are replaced by ? first, with their values collected in
        // order; e.g. "c = '${a}' and o = ${b}" with a from the request as A1 and b from the
        // session as X gives "c = ? and o = ${b}" with values [A1], and the loop below then yields
        // "c = ? and o = X".
        String condition = bindRequestParams(key.getCondition(), key.getParam(), parasMap, values);
        // conditionValues is only set when something was bound, so a key with no request params
        // keeps whatever values it already had.
        if (values.size() > 0)
            key.setConditionValues(values.toArray());
        for (Param para : key.getParam()) {
            String val = parasMap.get(para.getId());
            // A param that resolved to null, or was left out because the request lacked it, is
            // logged and replaced by an empty string, so no ${id} text survives.
            if (val == null) {
                logger.warn("Key标签的查询条件（condition)进行动态参数解析时，在[" + para.getScope()
                        + "]中读取属性[" + para.getId() + "]值为空(null)");
                val = "";
            }
            condition = condition.replace("${" + para.getId() + "}", val);
        }
        // The key is rewritten in place; a second call finds no placeholders left, binds nothing
        // and leaves the stored values as they are.
        key.setCondition(condition);
    }

    /**
     * 这是转换成Map一个细节处理，若key字段的取值不存在，那么，这条记录不纳入map； 如果key字段存在，那么，就纳入map,若value字段取值不存在，value就使用空字符串代替.
     *
     * @param key  一个Key标签
     * @return 将取回的数据，转成Map实例
     */
    public Map<String, String> getMapRef(Key key) {
        //解析带参数的condition
        parseKeyCondition(key);
        Map<String, String> map = null;
        // The lookup source picks one of three routes by prefix: "local:" reads a code map,
        // "serviceId:" asks a KeyListService bean, and anything else is taken as a table name
        // queried for the key's id and value columns.
        String dsnm = key.getLookupDataSource();
        if (dsnm.startsWith("local:")) {
            // Maps are memoised under the full source string; an empty memoised map counts as
            // missing and is fetched again.
            map = dataSourceRef.get(dsnm);
            if (map == null || map.isEmpty()) {
                CodeService codeService = (CodeService) SpringBeanFactory.getBean("codeService");
                // The code map name is the text after the prefix, e.g. "local:abc" calls
                // getCodeMap("abc").
                map = codeService.getCodeMap(dsnm.substring("local:".length()));
                dataSourceRef.put(dsnm, map);
            }
        } else if (dsnm.startsWith("serviceId:")) {
            map = dataSourceRef.get(dsnm);
            if (map == null || map.isEmpty()) {
                map = new LinkedHashMap<String, String>();
                // The bean name is the text after the prefix, and the service receives the whole
                // Key, including the condition rewritten by parseKeyCondition above.
                KeyListService keyList = (KeyListService) SpringBeanFactory.getBean(dsnm.substring("serviceId:".length()));
                List<CodeName> r = keyList.list(key);
                for (CodeName codeName : r) {
                    // Null codes and names become empty strings; a repeated code overwrites the
                    // earlier name, and the LinkedHashMap keeps the service's order.
                    String mapKey = "";
                    if (null != codeName.getCode()) mapKey = codeName.getCode();
                    String mapValue = "";
                    if (null != codeName.getName()) mapValue = codeName.getName();
                    map.put(mapKey, mapValue);
                }
                dataSourceRef.put(dsnm, map);
                // Returns early only after a fresh load; a memo hit falls through to the common
                // return with the same map.
                return map;
            }
        } else {
            String keyId = key.getId(), keyValue = key.getValue(), condition = key.getCondition();
            // The memo key folds in the columns and, when a condition is set, the rewritten
            // condition plus its bound values, so different filters or request values get separate
            // entries; e.g. table T, id C, value N, condition "a = ?" with values [1] gives
            // "T_C_Na = ?[1]".
            String dsName = dsnm + "_" + keyId + "_" + keyValue;
            if (condition != null && !"".equals(condition))
                dsName += condition + Arrays.toString(key.getConditionValues());
            map = dataSourceRef.get(dsName);
            if (map == null || map.isEmpty()) {
                //若是从本地缓存找不到对应的数据源，那么，就去数据库拿一次，并缓冲到本地
                map = getEntityMap(dsnm, keyId, keyValue, condition, key.getConditionValues(), key.getOrderBy());
                dataSourceRef.put(dsName, map);
            }
        }
        return map;
    }

    /**
     * Unfiltered lookup of a column pair, ordered ascending by the key column.
     */
    protected Map<String, String> getEntityMap(String tableName, String keyName, String valName) {
        return getEntityMap(tableName, keyName, valName, null, null, null);
    }

    /**
     * @param tableName 表名
     * @param keyName   键字段名
     * @param valName   值字段名
     * @param conditionValues condition中的?对应的SQL参数值
     * @return 从数据库中读取指定的表（表名），以键（keyName）=》值（valName）的形式，存储到Map当中，并返回
     */
    protected Map<String, String> getEntityMap(String tableName, String keyName, String valName, String condition, Object[] conditionValues, String orderBy) {
        // Builds the same memo key shape as getMapRef but only reads dataSourceRef; storing a
        // fetched map is left to callers such as getMapRef. Unlike getMapRef, an empty memoised
        // map is returned as found.
        String dsName = tableName + "_" + keyName + "_" + valName;
        if (condition != null && !"".equals(condition))
            dsName += condition + Arrays.toString(conditionValues);
        Map<String, String> map = dataSourceRef.get(dsName);
        GenericService baseService = null;
        if (map == null) {
            map = new LinkedHashMap<String, String>();
            try {
                ProjectionList proj = new ProjectionList();
                // Distinct key and value columns are both projected; when they are the same column
                // a group-by projection is used, giving one row per distinct value, which is how
                // parseOption lists a field's own values.
                if (!keyName.equals(valName)) {
                    proj.add(Projections.property(keyName));
                    proj.add(Projections.property(valName));
                } else
                    proj.add(Projections.groupProperty(keyName));

                Condition cond = new Condition();
                // Rows with a null key are filtered out in the query and skipped again in the loop
                // below.
                cond.addIsNotNULL(keyName);
                // orderBy is split on commas and each part handed to Order.orderBy as written;
                // with no orderBy the rows come back ascending by the key column.
                if (orderBy != null && !"".equals(orderBy)) {
                    String[] orders = orderBy.split(",");
                    for (String order : orders) {
                        cond.addOrder(Order.orderBy(order));
                    }
                } else
                    cond.addOrder(Order.asc(keyName));
                // The condition is added verbatim, with the values bound to its ? markers in
                // order.
                if (condition != null && !"".equals(condition))
                    cond.addCriterion(condition, conditionValues);

                baseService = ProjectUtil.getTableManager(tableName);

                List<Map<String, Object>> r = baseService.list(proj, cond);
                // Keys and values are turned into strings with toString; a null value becomes an
                // empty string, and a later row with an equal key overwrites an earlier one.
                for (int i = 0; i < r.size(); i++) {
                    Map<String, Object> m = r.get(i);
                    if (m.get(keyName) != null) {
                        String val = "";
                        if (m.get(valName) != null)
                            val = m.get(valName).toString();
                        map.put(m.get(keyName).toString(), val);
                    }
                }
            } catch (BusinessException e) {
                // BusinessException from the table service is logged and rethrown as
                // SystemException.
                logger.error("getEntityMap错误", e);
                throw new SystemException(e, "getEntityMap错误");
            }
        }
        return map;
    }

    /**
     * 从XML中取得的Map（这里的Map肯定是provider自己生成的Map,
     * 或者是取得的Spring对象的list，在通过getList结合实体类里头拿到的Map）, 根据key值获取到value
     *
     * @param key    XML标签中指定的Key
     * @param keyId  键的ID
     * @return value  返回结果, 若找不到或keyId为空，则返回null
     */
    protected String getKeyValue(Key key, String keyId) {
        // A null code returns before getMapRef, so no condition parsing or lookup happens for it.
        if (keyId == null)
            return null;
        Map<String, String> keyMap = getMapRef(key);
        return keyMap.get(keyId);
    }

    /**
     * 根据key和value的值，获取相对应key的ID号
     *
     * @param key   key
     * @param value value
     * @return key对应的ID号 ，若为空则返回null
     */
    protected String getValueKey(Key key, String value) {
        // Reverse lookup from name to code; with duplicate names the first key in map order wins,
        // e.g. {1=A, 2=A} and value A returns 1.
        Map<String, String> keyMap = getMapRef(key);
        // containsValue gives a quick null when the name is absent, so the scan below runs only
        // when a match exists.
        if (!keyMap.containsValue(value))
            return null;
        for (Iterator iterator = keyMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> m = (Map.Entry<String, String>) iterator.next();
            if (m.getValue().equals(value))
                return m.getKey();
        }
        return null;
    }

    /**
     * 根据XJO模型的ActionButton构造出URL
     *
     * @param abn ActionButton 对象
     * @return URL
     */
    protected String getButtonUrl(ActionButton abn) {
        // Each param value is substituted into ${id} placeholders in the action and also appended
        // as an encoded query string, e.g. action "edit/${id}" with id=7 and type update gives
        // "edit/7.qact?id=7".
        String linkRef = null;
        String action = abn.getAction();
        if (action == null) action = "";
        String paraURL = "";
        Map<String, String> parasMap = getMapFromParam(abn.getParam(), null);
        if (parasMap != null) {
            String v;
            for (String key : parasMap.keySet()) {
                v = parasMap.get(key);
                if (v == null)
                    v = "";
                action = action.replace("${" + key + "}", v);
            }
            paraURL = getUrlFromParamMap(parasMap);
        }

        // These types need a non-empty action; with an empty action none of the branches match and
        // null is returned.
        if ((abn.getType().equals("action") || abn.getType().equals("delete") || abn.getType().equals("delAll")
                || abn.getType().equals("update") || abn.getType().equals("export") || abn.getType().equals("import")
                || abn.getType().equals("upload") || abn.getType().equals("download") || abn.getType().equals("add") || abn.getType().equals("save"))
                && !action.equals("")) {
            // contains is used here, so an action that already carries .qact anywhere gets no
            // second suffix.
            if (action.contains(".qact"))
                linkRef = action + paraURL;
            else
                linkRef = action + ".qact" + paraURL;
        } else if (abn.getType().equals("cancel")) {
            // A cancel button is rewritten to type javaScript in place, so later rendering of the
            // same button sees the new type.
            abn.setType("javaScript");
            linkRef = "closeWindow();";
        } else if (abn.getType().equals("url"))
            linkRef = action + paraURL;
        else if (abn.getType().equals("javaScript"))
            linkRef = action;

        // Null for any type not handled above.
        return linkRef;
    }

    /**
     * 根据链接参数和实体，构造出url
     *
     * @param link             MenuLink 对象
     * @param entity（可能等于null），主要是用于取得该实体类的键的键值
     * @return url
     */
    protected <T> String getLinkUrl(Link link, T entity) {
        String linkRef = null;
        List<Param> pars = link.getParam();
        String action = link.getAction();
        String paraURL = "";
        // entity may be null unless a param uses scope table, which getMapFromParam rejects
        // without an entity.
        Map<String, String> parasMap = getMapFromParam(pars, entity);
        if (parasMap != null) {
            String pval;
            for (String key : parasMap.keySet()) {
                pval = parasMap.get(key);
                if (pval == null)
                    pval = "";
                action = action.replace("${" + key + "}", pval);
            }
            paraURL = getUrlFromParamMap(parasMap);
        }

        // The primary key string is only put into the URL for update and delete links.
        String pkval = getPkVal(entity);

        // These types test endsWith rather than contains when deciding whether to append .qact.
        if (link.getType().equals("add") || link.getType().equals("export") || link.getType().equals("import")
                || link.getType().equals("upload") || link.getType().equals("download")) {
            if (action.endsWith(".qact"))
                linkRef = action + paraURL;
            else
                linkRef = action + ".qact" + paraURL;
        } else if (link.getType().equalsIgnoreCase("update") || link.getType().equalsIgnoreCase("delete")) {
            // Update and delete (type compared case-insensitively) put the key first as _table_pk
            // and join the param string after it with & by dropping its leading ?, e.g. action
            // "edit", key 5 and params "?a=1" give "edit.qact?_table_pk=5&a=1".
            if (action.endsWith(".qact"))
                linkRef = action + "?" + "_table_pk" + "=" + pkval;
            else
                linkRef = action + ".qact" + "?" + "_table_pk" + "=" + pkval;
            if (paraURL != null && paraURL.length() > 1) {
                linkRef = linkRef + "&" + paraURL.substring(1, paraURL.length());
            }
        } else if (link.getType().equals("action")) {
            // Same rule as action buttons: contains decides whether .qact is appended.
            if (action.contains(".qact"))
                linkRef = action + paraURL;
            else
                linkRef = action + ".qact" + paraURL;
        } else if (link.getType().equals("url"))
            linkRef = action + paraURL;
        else if (link.getType().equals("javaScript"))
            linkRef = action;

        return linkRef;
    }

    /**
     * 根据param标签的内容生成url
     *
     * @param pars   param标签体集合
     * @param entity 动态属性所属的实体类
     * @return url
     */
    protected <T> String getUrlFromParam(List<Param> pars, T entity) {
        // An empty list gives "" directly, avoiding the null map that getMapFromParam returns for
        // it.
        if (pars.size() <= 0) {
            return "";
        }
        Map<String, String> paramsMap = getMapFromParam(pars, entity);
        return getUrlFromParamMap(paramsMap);
    }

    /**
     * Builds "?k1=v1&k2=v2" in map order, URL-encoding values but not keys; an empty map gives "".
     */
    protected String getUrlFromParamMap(Map<String, String> paramsMap) throws SystemException {
        String url = "";
        String urlcode = "";
        String val;
        // Any configured encoding other than UTF-8, compared case-insensitively, is treated as
        // GBK.
        if (ProjectConstant.getURLEncoding().equalsIgnoreCase("UTF-8"))
            urlcode = "UTF-8";
        else
            urlcode = "GBK";
        for (String key : paramsMap.keySet()) {
            val = paramsMap.get(key);
            if (val != null) {
                try {
                    val = URLEncoder.encode(val, urlcode);
                } catch (UnsupportedEncodingException e) {
                    throw new SystemException(e, "编码设置错误");
                }
            } else
                val = "";
            // A null value still emits its key with an empty value, e.g. {a=null, b="x y"} under
            // UTF-8 gives "?a=&b=x+y".
            url += "&" + key + "=" + val;
        }
        if (url.length() > 0)
            url = "?" + url.substring(1);
        return url;
    }

    private String getUrlFromParam(List<Param> pars) {
        // Entity-less variant, so any table-scope param fails in getMapFromParam.
        return getUrlFromParam(pars, null);
    }

    /**
     * 根据param标签内容和对象实体，返回Map
     *
     * @param pars   param标签体集合
     * @param entity 对象实体
     * @return Map
     */
    protected <T> Map<String, String> getMapFromParam(List<Param> pars, T entity) {
        // Returns null, not an empty map, for an empty list; callers either check for null or test
        // the list size first.
        if (pars.size() <= 0) {
            return null;
        }

        Map<String, String> paramsMap = new LinkedHashMap<String, String>();
        // Session and application maps come from the current xwork ActionContext, so this runs
        // inside an action call.
        Map<String, Object> session = ActionContext.getContext().getSession();
        Map<String, Object> application = ActionContext.getContext().getApplication();

        String[] val;
        for (Param p : pars) {
            String parNm = p.getId();
            String parVal = null;

            // The scope decides where the param's value attribute is read; the result is stored
            // under the param id in declaration order.
            if (p.getScope().equals("session")) {
                // ObjectUtils.toString with a null default keeps a missing attribute as null
                // instead of the text "null".
                parVal = ObjectUtils.toString(session.get(p.getValue()), null);
            } else if (p.getScope().equals("request")) {
                val = null;
                try {
                    val = Decode.getRequest(p.getValue());
                } catch (UnsupportedEncodingException e) {
                    throw new SystemException(e, "编码设置错误");
                }
                // A parameter absent from the request is left out of the map entirely, so lookups
                // by its id return null; a present but empty array maps to null.
                if (val == null)
                    continue;
                if (val.length > 0)
                    parVal = val[0];
            } else if (p.getScope().equals("application")) {
                parVal = ObjectUtils.toString(application.get(p.getValue()), null);
            } else if (p.getScope().equals("table")) {
                if (entity == null)
                    throw new SystemException("scope为table时，entity不能为空");
                // String.valueOf turns a null property into the text "null".
                parVal = String.valueOf(MyBeanUtils.getPropertyEx(entity, p.getValue()));
            } else if (p.getScope().equals("user")) {
                // For user scope the value names the attribute: id, name, addvcd, org or orgs; any
                // other value leaves null.
                if (StringUtils.equals(p.getValue(), "id")) {
                    parVal = SecurityContextHelper.getUserinfo().getUserid();
                } else if (StringUtils.equals(p.getValue(), "name")) {
                    parVal = SecurityContextHelper.getUserinfo().getUsername();
                } else if (StringUtils.equals(p.getValue(), "addvcd")) {
                    // addvcd stays null when there is no login service or its code is blank; the
                    // blank case also logs a warning.
                    if (SecurityContextHelper.getLoginSerivce() != null) {
                        String addvcd = SecurityContextHelper.getLoginSerivce().getOrgAddvcd();
                        if (StringUtils.isNotBlank(addvcd))
                            parVal = addvcd;
                        else
                            logger.warn("用户：" + SecurityContextHelper.getUserinfo().getUserid() + "没有设置相应的行政分区信息！");
                    }
                } else if (StringUtils.equals(p.getValue(), "org")) {
                    // The organization in use takes precedence over the user's own org id.
                    if (SecurityContextHelper.getUseOrg() != null) {
                        parVal = SecurityContextHelper.getUseOrg().getId();
                    } else {
                        parVal = SecurityContextHelper.getUserinfo().getOrgid();
                    }
                } else if (StringUtils.equals(p.getValue(), "orgs")) {
                    // Joins the non-empty organization ids with commas, e.g. ids A, "" and B give
                    // "A,B"; no ids give "".
                    StringBuffer sbAuth = new StringBuffer();
                    for (AuOrganization au : SecurityContextHelper.getAuOrganization()) {
                        if (StringUtils.isNotEmpty(au.getId()))
                            sbAuth.append(au.getId()).append(",");
                    }
                    // 去掉末尾的逗号
                    if (sbAuth.length() > 1)
                        parVal = sbAuth.toString().substring(0, sbAuth.length() - 1);
                    else
                        parVal = "";
                }
            } else if (p.getScope().equals("service")) {
                // The value is a Spring bean name, and the param takes that service's current
                // value.
                ValueService qps = (ValueService) SpringBeanFactory.getBean(p.getValue());
                parVal = qps.getValue();
            } else
                parVal = p.getValue();

            // A param with a nested Key translates its raw value through that key's lookup map,
            // e.g. code "01" to its name; a code not in the map becomes null.
            if (parVal != null && p.getKey().size() > 0) {
                parVal = getKeyValue(p.getKey().get(0), parVal);
            }
            paramsMap.put(parNm, parVal);
        }
        return paramsMap;
    }

    /**
     * 根据实体（entity）获取实体PK字段的值 1 PK为多个字段时在配置中用“,”分隔。 2 XML的PK标签中填写实体类的字段或表名（二者一样映射）
     */
    protected <T> String getPkVal(T entity) {
        // The pk setting may list several comma-separated fields; EntitySupport combines their
        // values into one string.
        String[] pks = tableApp.getPk().split(",");
        return EntitySupport.getPk2String(entity, pks);
    }

    /**
     * 取<option>标签的数据填充到opt实例
     *
     * @param opt Option
     * @throws SystemException
     */
    protected void parseOption(Option opt) throws SystemException {
        opt.setToDefault();

        // Only list-type options get a mapRef, but the default value below is resolved for every
        // option.
        if (opt.isListAble()) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            // Tree selects need both a TreeId and a Key, checked up front; the key's condition is
            // parsed first so the tree query gets the rewritten condition and its bound values.
            if (opt.getType().equalsIgnoreCase("treeSelect") || opt.getType().equalsIgnoreCase("treeSelect-ONLY_LEAF") || opt.getType().equalsIgnoreCase("treeSelect-EXCEPT_ROOT")) {
                if (opt.getTreeId().size() == 0)
                    throw new SystemException("treeSelect类型的Option配置里未设置TreeId，无法生成树");
                if (opt.getKey().size() == 0)
                    throw new SystemException("treeSelect类型的Option配置里未设置Key，无法生成树");
                Key key = opt.getKey().get(0);
                parseKeyCondition(key);
                TreeId treeId = opt.getTreeId().get(0);
                String treeXML = EntitySupport.getEntityTreeXML(key.getLookupDataSource(), key.getId(), key.getValue(), treeId.getTreeNodePid(), treeId.getTreeRootIdVal(), key.getCondition(), key.getConditionValues());
                // The tree XML goes into the map as one entry under id + "TreeXML", with double
                // quotes backslash-escaped and newlines removed, leaving one line with no bare
                // double quote.
                treeXML = treeXML.replaceAll("\"", "\\\\\"");
                treeXML = treeXML.replace("\n", "");
                map.put(opt.getId() + "TreeXML", treeXML);
            } else {
                // select-null puts an empty-key "请选择" entry first; select-all puts an empty-key
                // "全部" entry and is then rewritten in place to select-null, so both get the
                // empty-key handling below.
                if (opt.getType().equalsIgnoreCase("select-null"))
                    map.put("", "请选择");
                else if (opt.getType().equalsIgnoreCase("select-all")) {
                    opt.setType("select-null");
                    map.put("", "全部");
                }
                Map<String, String> mapRef = null;
                // Without a Key, an option marked as a field lists the distinct values of its own
                // column in this table, each value mapping to itself.
                if (opt.getKey().size() > 0) {
                    mapRef = getMapRef(opt.getKey().get(0));
                } else if (opt.getIsField()) {
                    mapRef = getEntityMap(tableApp.getTable(), opt.getId(), opt.getId());
                }
                if (mapRef != null) {
                    // For select-null an empty-key lookup entry is dropped so it cannot replace
                    // the placeholder entry added above.
                    if (opt.getType().equalsIgnoreCase("select-null") && mapRef.containsKey(""))
                        mapRef.remove("");
                    // putAll after the placeholder keeps the placeholder first in the
                    // LinkedHashMap.
                    map.putAll(mapRef);
                }
            }
            opt.setMapRef(map);
        }
        parseOptDefVal(opt);
    }

    /**
     * 取<option>标签的内容，将option的id（field名）、type和<validate>标签的内容合并成一个validator字符串， 格式如下:
     * [需要校验的]field名-valid类型-valid范围(或正则表达式)
     *
     * @param opt Option
     */
    protected void parseFormValidator(Option opt) {
        // Each validate tag adds one space-separated token, e.g. type length with min 2 and max 10
        // gives "length-range-2-10", and min equal to max 5 gives "length-equal-5".
        String validator = "";
        if (opt.getValidate() != null && opt.getValidate().size() > 0) {
            List<Validate> valids = opt.getValidate();
            for (Validate valid : valids) {
                String min = null;
                if (valid.getMin() != null)
                    min = valid.getMin().toString();
                String max = null;
                if (valid.getMax() != null)
                    max = valid.getMax().toString();
                String type = valid.getType();
                String express = valid.getExpression();
                // Blank min, max or expression count as absent.
                if (min != null && "".equals(min.trim()))
                    min = null;
                if (max != null && "".equals(max.trim()))
                    max = null;
                if (express != null && "".equals(express.trim()))
                    express = null;
                if (min != null && max != null) {
                    if (min.equals(max))
                        validator = validator + " " + type + "-equal-" + min;
                    else
                        validator = validator + " " + type + "-range-" + min + "-" + max;
                } else if (min != null)
                    validator = validator + " " + type + "-min-" + min;
                else if (max != null)
                    validator = validator + " " + type + "-max-" + max;
                else {
                    // A bare required rule adapts to the field: check and radio boxes become
                    // one-required, null and all selects become one-selection; inside
                    // parseFormOption a select-all has already been rewritten to select-null by
                    // parseOption.
                    if (type.equals("required")) {
                        String fieldType = opt.getType();
                        if (fieldType.equalsIgnoreCase("checkBox") || fieldType.equalsIgnoreCase("radioBox")) {
                            type = "one-required";
                        } else if (fieldType.equalsIgnoreCase("select-null") || fieldType.equalsIgnoreCase("select-all")) {
                            type = "one-selection";
                        }
                    }
                    validator = validator + " " + type;
                }
                // The expression is appended after the token for every type except unique, e.g.
                // type pattern with expression abc gives "pattern-abc".
                if (express != null && !type.equalsIgnoreCase("unique"))
                    validator += "-" + express;
            }
        }
        // fieldName is set from the original id before the id is replaced by its camel-case form;
        // parseQuery2Cond prefers fieldName as the column name when it is set.
        opt.setValidator(validator.trim());
        opt.setFieldName(opt.getId());
        opt.setId(JavaBeansUtil.getCamelCaseString(opt.getId(), false));
    }

    /**
     * 解析表单项，生成OptionBean（完整）
     *
     * @param opt Option
     */
    protected void parseFormOption(Option opt) {
        // 把<Option/>的内容填充到OptionBean
        parseOption(opt);
        // 把<validate/>的内容添加到OptionBean的validator属性中
        parseFormValidator(opt);
    }

    /**
     * 解析Option标签上的默认值（允许动态变量，在XML中指定），
     * 将解析结果设置回Option的默认值；不是动态变量时保留原值
     *
     * @param opt Option
     */
    protected void parseOptDefVal(Option opt) {
        // The configured default is saved once as the dynamic attribute oldDefaultVal because the
        // resolved value overwrites defaultval; later calls re-resolve from the saved expression,
        // not from the last result.
        String defVal = (String) opt.get("oldDefaultVal");
        if (defVal == null) {
            defVal = opt.getDefaultval();
            opt.declare("oldDefaultVal", String.class);
            opt.set("oldDefaultVal", defVal);
        }
        if (defVal != null) {
            Map<String, Object> session = ActionContext.getContext().getSession();
            Map<String, Object> application = ActionContext.getContext().getApplication();
            String resultVal = null;
            // Prefixes are matched on a lower-cased copy but the key is cut from the original
            // text, so "#USER.id" is recognised while the key part stays case-sensitive.
            if (defVal.toLowerCase().startsWith("#user.")) {
                String defValKey = defVal.substring("#user.".length(), defVal.length());
                // User keys mirror the user scope in getMapFromParam; an unrecognised key leaves
                // the default null.
                if (StringUtils.equals(defValKey, "id")) {
                    resultVal = SecurityContextHelper.getUserinfo().getUserid();
                } else if (StringUtils.equals(defValKey, "name")) {
                    resultVal = SecurityContextHelper.getUserinfo().getUsername();
                } else if (StringUtils.equals(defValKey, "org")) {
                    if (SecurityContextHelper.getUseOrg() != null) {
                        resultVal = SecurityContextHelper.getUseOrg().getId();
                    } else {
                        resultVal = SecurityContextHelper.getUserinfo().getOrgid();
                    }
                } else if (StringUtils.equals(defValKey, "addvcd")) {
                    if (SecurityContextHelper.getLoginSerivce() != null) {
                        String addvcd = SecurityContextHelper.getLoginSerivce().getOrgAddvcd();
                        if (StringUtils.isNotBlank(addvcd))
                            resultVal = addvcd;
                        else
                            logger.warn("用户：" + SecurityContextHelper.getUserinfo().getUserid() + "没有设置相应的行政分区信息！");
                    }
                } else if (StringUtils.equals(defValKey, "orgs")) {
                    StringBuffer sbAuth = new StringBuffer();
                    for (AuOrganization au : SecurityContextHelper.getAuOrganization()) {
                        if (StringUtils.isNotEmpty(au.getId()))
                            sbAuth.append(au.getId()).append(",");
                    }
                    // 去掉末尾的逗号
                    if (sbAuth.length() > 1)
                        resultVal = sbAuth.toString().substring(0, sbAuth.length() - 1);
                    else
                        resultVal = "";
                }
            } else if (defVal.toLowerCase().startsWith("#session.")) {
                String defValKey = defVal.substring("#session.".length(), defVal.length());
                resultVal = session.get(defValKey).toString();
            } else if (defVal.toLowerCase().startsWith("#request.")) {
                String defValKey = defVal.substring("#request.".length(), defVal.length());
                String[] val = null;
                try {
                    val = Decode.getRequest(defValKey);
                } catch (UnsupportedEncodingException e) {
                    logger.error("从Request里读取参数时出错", e);
                }
                // A request parameter uses its first value; a missing parameter or a decoding
                // error, which here is only logged, leaves the default null.
                if (val != null)
                    resultVal = val[0];
            } else if (defVal.toLowerCase().startsWith("#application.")) {
                String defValKey = defVal.substring("#application.".length(), defVal.length());
                resultVal = application.get(defValKey).toString();
            }
            //UUID、date、datetime、year
            else if (defVal.toLowerCase().equals("#generator.uuid")) {
                // Generated values are computed at call time from the current clock, formatted as
                // yyyy-MM-dd, yyyy-MM-dd HH:mm:ss or yyyy in the default time zone.
                resultVal = StringUtil.getUUID();
            } else if (defVal.toLowerCase().equals("#generator.date")) {
                resultVal = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            } else if (defVal.toLowerCase().equals("#generator.datetime")) {
                resultVal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            } else if (defVal.toLowerCase().equals("#generator.year")) {
                resultVal = new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
            } else if (defVal.toLowerCase().startsWith("#service.")) {
                String defValKey = defVal.substring("#service.".length(), defVal.length());
                // The text after "#service." is a Spring bean name whose current value becomes the
                // default.
                ValueService qps = (ValueService) SpringBeanFactory.getBean(defValKey);
                resultVal = qps.getValue();
            } else {
                // Text without a recognised prefix is used literally.
                resultVal = defVal;
            }
            // Written back on every call, including null for an unmatched #user key.
            opt.setDefaultval(resultVal);
        }
    }

    /**
     * 解析查询标签上带有动态变量的where属性，并设置回where属性（request范围的参数值作为SQL参数，见bindRequestParams）
     *
     * @param qCondition QueryCondition
     */
    protected void parseQueryCondition(QueryCondition qCondition) {
        if (qCondition.getWhere() == null || qCondition.getWhere().equals("") || qCondition.getParam().size() <= 0)
            return;
        // Same steps as parseKeyCondition applied to the where text: request-scope values become ?
        // markers stored as whereValues, other params are spliced into the text.
        Map<String, String> parasMap = getMapFromParam(qCondition.getParam(), null);
        List<Object> values = new ArrayList<Object>();
        String where = bindRequestParams(qCondition.getWhere(), qCondition.getParam(), parasMap, values);
        if (values.size() > 0)
            qCondition.setWhereValues(values.toArray());
        for (Param para : qCondition.getParam()) {
            String val = parasMap.get(para.getId());
            if (val == null) {
                logger.warn("设置配置的固定查询条件进行动态参数解析时，在[" + para.getScope()
                        + "]中读取属性[" + para.getId() + "]值为空(null)");
                val = "";
            }
            where = where.replace("${" + para.getId() + "}", val);
        }
        // Rewritten in place, so a second call finds no placeholders left.
        qCondition.setWhere(where);
    }

    /**
     * 条件中含有request范围参数占位符${id}的'...'字符串或单独的${id}，换成?，替换参数值后的内容依次放入values，作为SQL参数传入；
     * 其它部分不变，其它范围的参数值仍由调用者直接替换
     *
     * @param condition 条件
     * @param pars      param标签体集合
     * @param parasMap  参数值
     * @param values    放入?对应的值
     * @return 换成?之后的条件
     */
    private String bindRequestParams(String condition, List<Param> pars, Map<String, String> parasMap, List<Object> values) {
        // The pattern matches either a single-quoted SQL literal, with '' as an escaped quote, or
        // a bare ${...}; the text between matches is copied unchanged by appendReplacement and
        // appendTail.
        Matcher m = Pattern.compile("'(?:[^']|'')*'|\\$\\{[^}]*\\}").matcher(condition);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // A literal is unquoted and unescaped before substitution, so the bound value is the
            // literal's content, e.g. '${a}%' with a=AB from the request binds "AB%" and becomes a
            // single ?.
            String text = m.group().startsWith("'") ? m.group().substring(1, m.group().length() - 1).replace("''", "'") : m.group();
            boolean bind = false;
            for (Param para : pars) {
                if (text.contains("${" + para.getId() + "}")) {
                    // A match is bound when any placeholder in it belongs to a request-scope
                    // param; other placeholders in the same match are filled in too, and null
                    // values become empty strings.
                    bind |= para.getScope().equals("request");
                    text = text.replace("${" + para.getId() + "}", StringUtils.defaultString(parasMap.get(para.getId())));
                }
            }
            if (bind)
                values.add(text);
            // Unbound matches go back verbatim; quoteReplacement keeps $ and \ in them from being
            // read as group references.
            m.appendReplacement(sb, bind ? "?" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 执行查询脚本，将脚本中得到的where变量设置回where属性
     *
     * @param queryScript QueryScript
     */
    protected void parseQueryScript(QueryScript queryScript) {
        if (queryScript.getScript() == null || queryScript.getScript().equals("")
                || queryScript.getScript().size() <= 0)
            return;
        // Each param is set as a script variable under its id, null when unresolved; with no
        // params the map is null but the loop has nothing to read.
        Map<String, String> parasMap = getMapFromParam(queryScript.getParam(), null);

        Interpreter i;
        try {
            // A fresh BeanShell interpreter is used for each call, and every import tag with text
            // is evaluated as an import statement before the script runs.
            i = new Interpreter();
            if (queryScript.getImports() != null && queryScript.getImports().size() > 0 && !queryScript.getImports().isEmpty()) {
                for (Imports imp : queryScript.getImports()) {
                    if (StringUtils.isNotEmpty(imp.getValue())) {
                        i.eval("import " + imp.getValue());
                    }
                }
            }

            for (Param para : queryScript.getParam()) {
                String val = parasMap.get(para.getId());
                i.set(para.getId(), val);
            }
            // Only the first script element's inner text runs; its where variable, when non-empty,
            // becomes the query's where.
            i.eval(queryScript.getScript().get(0).get_innerText());
            if (StringUtils.isNotEmpty(i.get("where").toString())) {
                queryScript.setWhere(i.get("where").toString());
            }

        } catch (EvalError e) {
            // Any BeanShell evaluation error becomes SystemException.
            logger.error("固定脚本查询时 出错！");
            throw new SystemException(e, "固定脚本查询时 出错！");
        }
    }


    /**
     * 将查询参数转化成查询模型
     *
     * @param quickParams 将快速查询转换成
     * @param advSelect   高级查询项
     * @return 查询模型的集合
     */
    public List<QueryModel> parseQuickQuery(String quickParams, AdvancedSelect advSelect) {
        // The input is a form-encoded string of name-#suffix=value pairs; null gives an empty
        // list.
        List<QueryModel> queryList = new ArrayList<QueryModel>();
        if (quickParams == null)
            return queryList;
        String[] params = quickParams.split("&");
        String condition;
        String value;
        for (String para : params) {
            String[] p = para.split("=");
            // A pair with an empty value, such as "x-#1=", splits into one part and is skipped.
            if (p.length > 1) {
                String pName = null, pVal = null;
                try {
                    pName = URLDecoder.decode(p[0], "UTF-8");
                    pVal = URLDecoder.decode(p[1], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    logger.error("处理参数时，编码转换错误", e);
                }
                // The name is cut at its last "-#", e.g. "code-#0" becomes "code".
                pName = pName.substring(0, pName.lastIndexOf("-#"));
                // The operator defaults to = and is taken from the first option whose id matches,
                // case-insensitively.
                condition = "=";
                for (Option opt : advSelect.getOption()) {
                    opt.setToDefault();
                    if (opt.getId().equalsIgnoreCase(pName)) {
                        condition = opt.getCondition4Operator();
                        break;
                    }
                }
                value = pVal;
                QueryModel query = new QueryModel();
                query.setCondition(condition);
                query.setKey(pName);
                query.setValue(value);
                // Type 1 marks a quick-query entry; parseQuery2Cond only applies name lookup to it
                // when the option is not a list.
                query.setType(1);
                queryList.add(query);
            }
        }
        return queryList;
    }

    public List<QueryModel> parseAdvQuery(String advParams, AdvancedSelect advSelect) {
        List<QueryModel> queryList = new ArrayList<QueryModel>();
        String condition;
        String value;
        if (advParams != null) {
            // The parameter name is ignored; its decoded value holds key[,]operator[,]value, e.g.
            // "c=name%5B%2C%5D%3D%5B%2C%5Dabc" gives key name, operator = and value abc.
            for (String para : advParams.split("&")) {
                String[] p = para.split("=");
                if (p.length > 1) {
                    String pName = null;
                    try {
                        pName = URLDecoder.decode(p[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        logger.error("处理参数时，编码转换错误", e);
                    }
                    p = pName.split("\\[,\\]");
                    // The whole operator must be one of the listed ones; anything else aborts with
                    // a RuntimeException before a model is built.
                    if (!p[1].matches("=|!=|<=|>=|like|<|>"))
                        throw new RuntimeException("高级查询条件传递的参数有错，无法完成查询");
                    condition = p[1];
                    value = p[2];
                    QueryModel query = new QueryModel();
                    query.setCondition(condition);
                    query.setKey(p[0]);
                    query.setValue(value);
                    // Type 2 marks an advanced-query entry, which parseQuery2Cond always resolves
                    // through the option's lookup map when it has one.
                    query.setType(2);
                    queryList.add(query);
                }
            }
            return queryList;
        }
        return queryList;
    }

    /**
     * Each query model is matched to the first option with the same id, case-insensitively; models
     * with no matching option, or whose option is not a field, add nothing.
     */
    public Condition parseQuery2Cond(List<QueryModel> queryList, AdvancedSelect advSelect) {
        Condition cond = new Condition();
        if (queryList.size() == 0)
            return cond;
        String ofldnm;
        String condition;
        String value;
        for (QueryModel query : queryList) {
            for (Option opt : advSelect.getOption()) {
                opt.setToDefault();
                if (opt.getId().equalsIgnoreCase(query.getKey())) {
                    if (opt.getIsField()) {
                        ofldnm = opt.getFieldName();
                        if (ofldnm == null) {
                            ofldnm = query.getKey();
                        }
                        condition = query.getCondition();
                        value = query.getValue();
                        // With a lookup Key, advanced queries, and quick queries on non-list
                        // options, compare the user's text against names instead of codes; codes
                        // whose names pass the operator are added as a list criterion on the
                        // field.
                        if (opt.getKey().size() > 0
                                && (query.getType() == 2 || (query.getType() == 1 && !opt.isListAble()))) {
                            Map<String, String> fkMap = getMapRef(opt.getKey().get(0));
                            List<String> idList = new ArrayList<String>();
                            for (Map.Entry<String, String> m : fkMap.entrySet()) {
                                // = and != ignore case, ordering operators compare strings
                                // lexically, and like is a substring test; e.g. names {1=Apple,
                                // 2=Banana} with like "an" select [2].
                                if (condition.equals("=") && m.getValue().equalsIgnoreCase(value))
                                    idList.add(m.getKey());
                                else if (condition.equals(">=") && m.getValue().compareTo(value) >= 0)
                                    idList.add(m.getKey());
                                else if (condition.equals("<=") && m.getValue().compareTo(value) <= 0)
                                    idList.add(m.getKey());
                                else if (condition.equals(">") && m.getValue().compareTo(value) > 0)
                                    idList.add(m.getKey());
                                else if (condition.equals("<") && m.getValue().compareTo(value) < 0)
                                    idList.add(m.getKey());
                                else if (condition.equals("like") && m.getValue().indexOf(value) != -1)
                                    idList.add(m.getKey());
                                else if (condition.equals("!=") && !m.getValue().equalsIgnoreCase(value))
                                    idList.add(m.getKey());
                            }
                            // No matching name adds the always-false criterion 1=2, so the query
                            // returns no rows instead of dropping the filter.
                            if (idList.size() > 0)
                                cond.addCriterion(ofldnm, idList);
                            else
                                cond.addCriterion("1=2");
                        } else {
                            // Otherwise the field's Java type is read from a new instance of the
                            // table's entity class to decide whether the value is a date.
                            Class entityClass = getTableClass();
                            Object entity;
                            try {
                                entity = entityClass.newInstance();
                            } catch (Exception e) {
                                throw new RuntimeException("生成实体类的实例失败", e);
                            }
                            Class pType = MyBeanUtils.getPropertyTypeEx(entity, ofldnm);
                            Object val = null;
                            String[] parsePatterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
                            boolean isDate = false;
                            if (pType == Date.class || pType == Timestamp.class || pType == java.sql.Date.class)
                                isDate = true;
                            String fieldName = ofldnm;
                            val = value;
                            // Date fields with any like operator are compared as text, wrapped in
                            // to_char on Oracle. Other operators try the four patterns in order;
                            // if none fits, the string is kept and the column is wrapped the same
                            // way on Oracle.
                            if (isDate) {
                                if (condition.contains("like")) {
                                    if (ProjectUtil.getTableDBProduceName(tableApp.getTable()).equalsIgnoreCase("oracle"))
                                        fieldName = "to_char(" + ofldnm + ",'yyyy-MM-dd HH:mm:ss')";
                                } else {
                                    try {
                                        val = DateUtils.parseDate(value, parsePatterns);
                                    } catch (ParseException e) {
                                        logger.warn("解析查询条件时，字符串[" + value + "]转换为日期失败");
                                        if (ProjectUtil.getTableDBProduceName(tableApp.getTable()).equalsIgnoreCase("oracle"))
                                            fieldName = "to_char(" + ofldnm + ",'yyyy-MM-dd HH:mm:ss')";
                                    }
                                }
                            }
                            // like wraps the value as %v%, like-left gives v% and like-right gives
                            // %v; the last two are rewritten to plain like, e.g. "ab" with
                            // like-left becomes like "ab%".
                            if (condition.equals("like"))
                                val = "%" + val + "%";
                            else if (condition.equals("like-left")) {
                                condition = "like";
                                val = val + "%";
                            } else if (condition.equals("like-right")) {
                                condition = "like";
                                val = "%" + val;
                            }
                            cond.addCriterion(fieldName, condition, val);
                        }
                    }
                    break;
                }
            }
        }
        return cond;
    }

    protected <T> Class<T> getTableClass() {
        // Entity class for this instance's own table.
        return getTableClass(tableApp.getTable());
    }

    @SuppressWarnings("unchecked")
    protected <T> Class<T> getTableClass(String tableName) {
        String pojo;
        try {
            // The POJO class name comes from the project's table mapping; a missing mapping and a
            // missing class both become SystemException naming the table.
            pojo = ProjectUtil.getTablePO(tableName);
        } catch (Exception e1) {
            throw new SystemException(e1, "找不到表名为：" + tableName + "的路径配置");
        }

        Class<T> clazz = null;
        try {
            clazz = (Class<T>) Class.forName(pojo);
        } catch (ClassNotFoundException e) {
            throw new SystemException(e, "找不到表名为：" + tableName + "的POJO类[" + pojo + "]");
        }

        return clazz;
    }

    /**
     * 把文本转义成XML属性值（&、<、>、'、"），用于拼接图表XML
     *
     * @param text 文本
     * @return 转义后的文本，text为null时返回null
     */
    protected static String escapeXmlAttr(String text) {
        if (text == null)
            return null;
        // & is replaced first so the entities added by the later replacements are not escaped
        // again, e.g. a<b&'c' becomes a&lt;b&amp;&apos;c&apos;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    public static void main(String[] args) {
        String str = "like";
        // Same operator pattern as parseAdvQuery, tried on a sample string; "like" prints ok.
        if (str.matches("=|!=|<=|>=|like|<|>"))
            System.out.println("ok");
        else
            System.out.println("no");
    }
}
