/*
 * Finds the info view whose id matches viewId, ignoring case, and prepares its properties for
 * display. parse2Map sorts the view's property list in place by ascending sequence and resets each
 * property to its defaults; it does not write to the request map.
 */
package selromex.util.xml;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import selromex.frames.base.tablexml.model.InfoApp;
import selromex.frames.base.tablexml.model.Property;

public class ParseInfo extends ParseXJO {

	private InfoApp infoApp;

	/**
	 * 该类为从小到大的次序排队
	 * 
	 *
	 */
	private class PropComparator implements Comparator<Property> {

		public int compare(Property p1, Property p2) {
			// Sequences 3 and 5 give -2, so 3 sorts first.
			return p1.getSequence() - p2.getSequence();
		}
	}

	public ParseInfo(String tableName, String viewId) {
		super(tableName);

		// 获取InfoApp的配置对象
		for (InfoApp infoapp : getTableApp().getInfoApp()) {
			// If no id matches, infoApp stays null.
			if (infoapp.getId().equalsIgnoreCase(viewId)) {
				infoApp = infoapp;
				break;
			}
		}
	}

	public void parse2Map(Map<String, Object> request) {
		List<Property> props = infoApp.getProperty();
		PropComparator comparator = new PropComparator();
		Collections.sort(props, comparator);

		for (Property prop : props) {
			// 设置为默认值
			prop.setToDefault();
		}
	}

}
