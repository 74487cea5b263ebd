/*
 * XML bean that names one service by its bean id; Model holds a list of these.
 */
package selromex.frames.base.tablexml.model;

public class Service extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String beanId;

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}
}
