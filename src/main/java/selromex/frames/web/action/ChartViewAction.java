/*
 * Prepares the page that hosts a chart. chartPage() parses the chart configuration for the current
 * table and view, counts quick-query options, collects the request parameters into defParams and
 * derives the Flash file name from the chart style. It returns "chartPage", or ERROR if parsing
 * fails.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import selromex.frames.base.model.BaseModel;
import selromex.frames.base.tablexml.model.ChartApp;
import selromex.frames.base.tablexml.model.Option;
import selromex.util.request.Decode;
import selromex.util.xml.ParseChartView;

public class ChartViewAction<T extends BaseModel> extends BaseAction<T> {
  private static final long serialVersionUID = -6111293940797944530L;

  private ChartApp chartApp;

  private String swfFileName;

  private String chartDataAction;
  private Map<String, String[]> defParams = new HashMap<String, String[]>();
  private Integer quickQueryCount = 0;

  public ChartApp getChartApp() {
    return chartApp;
  }

  public void setChartApp(ChartApp chartApp) {
    this.chartApp = chartApp;
  }

  public String chartPage() {

    try {
      ParseChartView parseChartView = new ParseChartView(this.getTableName(), this.getViewId());
      this.chartApp = parseChartView.parse();
    } catch (Exception e) {
      logger.error("解析表配置出错", e);
      addActionError("解析表配置出错", e);
      return ERROR;
    }

    // Only the first advanced select is inspected; quickQueryCount is the number of its options
    // marked as quick query, and it stays 0 if there is none.
    if (this.chartApp.getAdvancedSelect().size() > 0) {
      for (Option opt : this.chartApp.getAdvancedSelect().get(0).getOption()) {
        if (opt.getQuickQuery()) {
          quickQueryCount++;
        }
      }
    }

    // 获取传递过来的参数
    Map<String, Object> request = ActionContext.getContext().getParameters();
    Iterator<String> keyIterator = request.keySet().iterator();
    while (keyIterator.hasNext()) {
      String key = keyIterator.next();
      try {
        // Each parameter's values are decoded by name through Decode.getRequest; a parameter whose
        // decoding fails is left out of defParams.
        defParams.put(key, Decode.getRequest(key));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    // A chart style of "pie" makes the page load "pie.swf".
    swfFileName = chartApp.getChartStyle() + ".swf";
    return "chartPage";
  }

  public String getSwfFileName() {
    return swfFileName;
  }

  public void setSwfFileName(String swfFileName) {
    this.swfFileName = swfFileName;
  }

  public String getChartDataAction() {
    return chartDataAction;
  }

  public void setChartDataAction(String chartDataAction) {
    this.chartDataAction = chartDataAction;
  }

  public Integer getQuickQueryCount() {
    return quickQueryCount;
  }

  public Map<String, String[]> getDefParams() {
    return defParams;
  }
}
