/*
 * Table-XML node wrapping a list of Foot entries that starts empty. ListApp keeps a list of these.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Foots extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private List<Foot> foot = new ArrayList<Foot>();

	public List<Foot> getFoot() {
		return foot;
	}

	public void setFoot(List<Foot> foot) {
		this.foot = foot;
	}

}
