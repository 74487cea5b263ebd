/*
 * Describes one database source entry: an id plus the string settings managerBean, dataSourceBean
 * and baseDaoBean. MultiDBSource keeps a list of these.
 */
package selromex.frames.base.tablexml.model;

public class DBSource extends BaseXmlModel {

	private static final long serialVersionUID = 4640004149577743373L;

	String id;

	String managerBean;
	String dataSourceBean;
	String baseDaoBean;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getManagerBean() {
		return managerBean;
	}

	public void setManagerBean(String managerBean) {
		this.managerBean = managerBean;
	}

	public String getDataSourceBean() {
		return dataSourceBean;
	}

	public void setDataSourceBean(String dataSourceBean) {
		this.dataSourceBean = dataSourceBean;
	}

	public String getBaseDaoBean() {
		return baseDaoBean;
	}

	public void setBaseDaoBean(String baseDaoBean) {
		this.baseDaoBean = baseDaoBean;
	}

}
