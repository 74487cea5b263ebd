/*
 * Bean holding one chart definition read from XML: caption, axis labels, label formatting, value
 * display and ordering, plus lists of buttons, parameters and chart data series. It extends
 * QueryBaseXMLModel instead of BaseXmlModel. Every list field starts empty, so binding code can
 * append without a null check. After the fields are populated, setToDefault fills the only numeric
 * setting that can still be null.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class ChartApp extends QueryBaseXMLModel {
	private static final long serialVersionUID = 1L;
	private String id;
	private String caption;
	private String chartStyle; // 图表类型，对应<chartStyle>.swf
	private String XAxislabel;
	private String YAxislabel;
	private String XLabelFormat; // 标签格式化服务的bean名
	private Integer XLabelMax; // X轴最多显示的标签数，0不限
	private boolean showValue;
	private String extAttr;
	private String orderBy;
	/**
	 * These lists start empty; each setter replaces the whole list reference with the caller's
	 * list.
	 */
	private List<ActionButton> actionButton = new ArrayList<ActionButton>();
	private List<Param> param = new ArrayList<Param>();
	private List<ChartData> chartData = new ArrayList<ChartData>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getChartStyle() {
		return chartStyle;
	}

	public void setChartStyle(String chartStyle) {
		this.chartStyle = chartStyle;
	}

	public String getXAxislabel() {
		return XAxislabel;
	}

	public void setXAxislabel(String XAxislabel) {
		this.XAxislabel = XAxislabel;
	}

	public String getYAxislabel() {
		return YAxislabel;
	}

	public void setYAxislabel(String YAxislabel) {
		this.YAxislabel = YAxislabel;
	}

	public String getXLabelFormat() {
		return XLabelFormat;
	}

	public void setXLabelFormat(String XLabelFormat) {
		this.XLabelFormat = XLabelFormat;
	}

	/**
	 * Returns null until the value is set or setToDefault runs; unboxing it to int before then
	 * throws NullPointerException.
	 */
	public Integer getXLabelMax() {
		return XLabelMax;
	}

	public void setXLabelMax(Integer XLabelMax) {
		this.XLabelMax = XLabelMax;
	}

	/**
	 * This is a primitive, so an absent setting reads as false.
	 */
	public boolean isShowValue() {
		return showValue;
	}

	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}

	public String getExtAttr() {
		return extAttr;
	}

	public void setExtAttr(String extAttr) {
		this.extAttr = extAttr;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public List<ActionButton> getActionButton() {
		return actionButton;
	}

	public void setActionButton(List<ActionButton> actionButton) {
		this.actionButton = actionButton;
	}

	public List<Param> getParam() {
		return param;
	}

	public void setParam(List<Param> param) {
		this.param = param;
	}

	public List<ChartData> getChartData() {
		return chartData;
	}

	public void setChartData(List<ChartData> chartData) {
		this.chartData = chartData;
	}

	/**
	 * Call after loading: a missing XLabelMax becomes 0, the no-limit value, so later int reads of
	 * it cannot fail on null; an explicit value such as 5 is left as it is.
	 */
	public void setToDefault() {
		if (getXLabelMax() == null)
			setXLabelMax(0);
	}
}
