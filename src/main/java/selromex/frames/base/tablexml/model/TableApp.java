/*
 * Describes the screens built for one database table: the table name and its key, plus lists of
 * list, insert, update, info, chart and dynamic chart screen definitions. Every list begins empty
 * and is handed out live, so code can append to a getter's result instead of calling the setter.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class TableApp extends BaseXmlModel {

	private static final long serialVersionUID = -2701427523117668682L;

	private String table;
	/**
	 * Plain string with no format check here; it stays null until set.
	 */
	private String pk;

	/**
	 * One list per screen kind; nothing here limits how many entries a kind may hold.
	 */
	private List<ListApp> listApp = new ArrayList<>();
	private List<InsertApp> insertApp = new ArrayList<>();
	private List<UpdateApp> updateApp = new ArrayList<>();
	private List<InfoApp> infoApp = new ArrayList<>();

    /**
     * The chart lists follow the same rule as the screen lists above: empty at construction,
     * replaced wholesale by their setters.
     */
    private List<ChartApp> chartApp = new ArrayList<>();
    private List<DynamicChartApp> dynamicChartApp = new ArrayList<>();

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public List<ListApp> getListApp() {
		return listApp;
	}

	public void setListApp(List<ListApp> listApp) {
		this.listApp = listApp;
	}

	public List<InsertApp> getInsertApp() {
		return insertApp;
	}

	public void setInsertApp(List<InsertApp> insertApp) {
		this.insertApp = insertApp;
	}

	public List<UpdateApp> getUpdateApp() {
		return updateApp;
	}

	public void setUpdateApp(List<UpdateApp> updateApp) {
		this.updateApp = updateApp;
	}

	public List<InfoApp> getInfoApp() {
		return infoApp;
	}

	public void setInfoApp(List<InfoApp> infoApp) {
		this.infoApp = infoApp;
	}

    public List<ChartApp> getChartApp() {
        return chartApp;
    }

    public void setChartApp(List<ChartApp> chartApp) {
        this.chartApp = chartApp;
    }

    public List<DynamicChartApp> getDynamicChartApp() {
        return dynamicChartApp;
    }

    public void setDynamicChartApp(List<DynamicChartApp> dynamicChartApp) {
        this.dynamicChartApp = dynamicChartApp;
    }
}
