/*
 * Groups the data entries and trend lines of one chart series; both lists start empty so XML
 * binding can append to them.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class ChartData extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private List<Data> data = new ArrayList<Data>();
	private List<TrendLine> trendLine = new ArrayList<TrendLine>();

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public List<TrendLine> getTrendLine() {
		return trendLine;
	}

	public void setTrendLine(List<TrendLine> trendLine) {
		this.trendLine = trendLine;
	}
}
