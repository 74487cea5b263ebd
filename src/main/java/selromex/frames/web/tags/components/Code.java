/*
 * Struts UI tag component that turns a stored id into display text for the "code" template.
 * evaluateExtraParams resolves table, value and id through the value stack and checks the Spring
 * bean "codeCache" under a key built from them. On a miss it fills the cache either from
 * CodeService's code list (table "local") or from the table's manager obtained through
 * ProjectUtil. The cached object is then passed to the template as the "value" parameter.
 */
package selromex.frames.web.tags.components;

import com.opensymphony.xwork2.util.ValueStack;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts2.components.UIBean;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.code.model.SysCode;
import selromex.frames.code.service.CodeService;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.reflection.ReflectUtils;
import selromex.util.xml.ProjectUtil;

public class Code extends UIBean {

	private String table;
	private String property;

	public static final String TEMPLATE = "code";

	public Code(ValueStack stack, HttpServletRequest request,
			HttpServletResponse response) {
		super(stack, request, response);
	}

	@Override
	protected void evaluateExtraParams() {
		super.evaluateExtraParams();

		Element element = null;
		// All four attributes must be non-blank; otherwise no lookup happens and no "value"
		// parameter is added.
		if (StringUtils.isNotBlank(table) && StringUtils.isNotBlank(property)
				&& StringUtils.isNotBlank(value) && StringUtils.isNotBlank(id)) {

			table = findString(this.table);
			value = findString(this.value);
			id = findString(this.id.trim());

			Cache cache = (Cache) SpringBeanFactory.getBean("codeCache");
			// Example: table "user", property "deptId" and id "7" give the key
			// "user.deptId.7.value".
			String cn = table + "." + property + "." + id + ".value";
			String ov = "";
			element = cache.get(cn);
			if (element == null)
				try {
					// For "local", every code of the property's list is cached under its own key,
					// so later tags for other codes in that list hit the cache. element is set
					// only when a code equals id, and that entry is already stored by the loop.
					if ("local".equals(table)) {
						CodeService codeService = (CodeService) SpringBeanFactory
								.getBean("codeService");
						List<SysCode> syscodes = codeService
								.getCodeList(this.property);
						for (SysCode code : syscodes) {
							if (code.getCode().equals(id)) {
								element = new Element(table + "." + property
										+ "." + id + ".value", code.getName());
							}
							// cache every code of the list under its own key
							cache.put(new Element(table + "." + property + "."
									+ code.getCode() + ".value", code.getName()));
						}
					} else {
						Object record = null;
						String className = ProjectUtil.getTablePO(table);

						Object po = Class.forName(className).newInstance();
						String ptype = PropertyUtils.getPropertyType(po,
								this.property).getName();
						// The property's declared type on a fresh PO instance decides whether
						// getById receives id as an Integer or as the raw string.
						if (ptype.equals("java.lang.Integer")) {
							record = ProjectUtil.getTableManager(table).getById(
									Integer.valueOf(id));
						} else {
							record = ProjectUtil.getTableManager(table)
									.getById(id);
						}
						if (record != null) {

							// The display text is the record field named by the lowercased value
							// attribute.
							ov = String.valueOf(ReflectUtils.getFieldValue(
									record, this.value.toLowerCase()));
							element = new Element(cn, ov);
						} else {
							// When getById finds nothing, the table is queried for property = id
							// and the first row is used. With no rows, or a blank property, the id
							// itself is cached as the display text.
							if (StringUtils.isNotBlank(property)) {
								Condition cond = new Condition();
								property = findString(property);

								cond.addCriterion(property, "=", id);
								List list = ProjectUtil
										.getTableManager(table).list(cond);

								if ((list != null) && (list.size() > 0)) {
									ov = String.valueOf(ReflectUtils
											.getFieldValue(list.get(0),
													this.value.toLowerCase()));

									element = new Element(cn, ov);
								} else {
									element = new Element(cn, id);
								}
							} else {
								element = new Element(cn, id);
							}
						}
						cache.put(element);
					}
				} catch (Exception e) {
					// Errors are printed, not rethrown; the tag then renders without a looked-up
					// value unless element was already set.
					e.printStackTrace();
				}
		}

		if (element != null) {
			addParameter("value", element.getObjectValue());
		}
	}

	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	public String getTable() {
		return this.table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getProperty() {
		return this.property;
	}
}
