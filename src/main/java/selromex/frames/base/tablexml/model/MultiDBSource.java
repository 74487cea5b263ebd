/*
 * Groups database sources. It holds the main source id and a list of DBSource entries, each with
 * its own id and bean settings.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class MultiDBSource extends BaseXmlModel {

	private static final long serialVersionUID = 4859041077328644716L;

	// 主数据源
	String mainSource;

	/**
	 * The field shares its name with the DBSource type. The list starts empty, and setDBSource
	 * replaces it as a whole.
	 */
	List<DBSource> DBSource = new ArrayList<DBSource>();

	public String getMainSource() {
		return mainSource;
	}

	public void setMainSource(String mainSource) {
		this.mainSource = mainSource;
	}

	public List<DBSource> getDBSource() {
		return DBSource;
	}

	public void setDBSource(List<DBSource> source) {
		DBSource = source;
	}
}
