/*
 * X-axis setting of a chart, holding its field entries in a list that starts empty and is returned
 * live by the getter.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Xaxis extends BaseXmlModel {
    private static final long serialVersionUID = 6053203783611027578L;

    private List<Xfield> xfield = new ArrayList<>();

    public List<Xfield> getXfield() {
        return xfield;
    }

    public void setXfield(List<Xfield> xfield) {
        this.xfield = xfield;
    }
}
