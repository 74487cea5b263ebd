/*
 * XML bean for one model entry: an id, the name of its POJO class, and lists of view XML files and
 * service beans attached to it. Models gathers these entries into one list.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Model extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The class is held only as a name string; nothing here loads or checks that class.
	 */
	private String pojoClass;
	private List<ViewXml> viewXml = new ArrayList<ViewXml>();
	/**
	 * Both lists start empty, and their setters replace the list reference.
	 */
	private List<Service> service = new ArrayList<Service>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPojoClass() {
		return pojoClass;
	}

	public void setPojoClass(String pojoClass) {
		this.pojoClass = pojoClass;
	}

	public List<ViewXml> getViewXml() {
		return viewXml;
	}

	public void setViewXml(List<ViewXml> viewXml) {
		this.viewXml = viewXml;
	}

	public List<Service> getService() {
		return service;
	}

	public void setService(List<Service> service) {
		this.service = service;
	}
}
