/*
 * Trend line setting for a chart: a name, start and end values, a colour, extra attributes and
 * whether it is drawn on top. Unlike the sibling models it extends DynamicBeanImpl and implements
 * IBaseXmlModel itself, so it supplies its own setToDefault.
 */
package selromex.frames.base.tablexml.model;

import selromex.util.bean.DynamicBeanImpl;

public class TrendLine extends DynamicBeanImpl implements IBaseXmlModel {
	private static final long serialVersionUID = -467829149107460624L;
	private Boolean showOnTop;
	private String lineName;
	private String startValue;
	private String endValue;
	private String color;
	private String extAttr;

	/**
	 * Fills in only showOnTop, turning null into false; an explicit true or false is kept, and the
	 * string fields stay null if they were never set.
	 */
	@Override
	public void setToDefault() {
		if (showOnTop == null)
			setShowOnTop(false);
	};

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}

	public String getExtAttr() {
		return extAttr;
	}

	public void setExtAttr(String extAttr) {
		this.extAttr = extAttr;
	}

	public String getStartValue() {
		return startValue;
	}

	public void setStartValue(String startValue) {
		this.startValue = startValue;
	}

	public Boolean getShowOnTop() {
		return showOnTop;
	}

	public void setShowOnTop(Boolean showOnTop) {
		this.showOnTop = showOnTop;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

}
