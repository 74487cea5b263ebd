/*
 * Extends the chart definition with lists of x-axis entries and data sets. Everything else,
 * including setToDefault, is inherited unchanged from ChartApp.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图表：与图表相同的标题、坐标轴、按钮与参数，数据由 xaxis/dataSet 中选定的字段汇总
 */
public class DynamicChartApp extends ChartApp {
	private static final long serialVersionUID = 1L;
	private List<Xaxis> xaxis = new ArrayList<Xaxis>();
	private List<DataSet> dataSet = new ArrayList<DataSet>();

	public List<Xaxis> getXaxis() {
		return xaxis;
	}

	public void setXaxis(List<Xaxis> xaxis) {
		this.xaxis = xaxis;
	}

	public List<DataSet> getDataSet() {
		return dataSet;
	}

	public void setDataSet(List<DataSet> dataSet) {
		this.dataSet = dataSet;
	}
}
