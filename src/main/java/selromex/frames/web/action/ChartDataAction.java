/*
 * Serves chart data as an XML stream for the configured table and view. setQueryParams fixes the
 * character encoding of the submitted string and BASE64-decodes it. prepare(), run before the
 * action method through Preparable, turns that string into request parameters and quick-query
 * models and creates the ParseChartData. chartData() then merges those models, the view's default
 * condition and its query script into one Condition, renders it to XML and exposes the GBK bytes
 * through getInputStream().
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.Preparable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.model.QueryModel;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.util.func.StringUtil;
import selromex.util.xml.ParseChartData;

public class ChartDataAction<T extends BaseModel> extends BaseAction<T> implements Preparable {
  private static final long serialVersionUID = 1578567150989728701L;

  private String queryParams;

  protected List<QueryModel> queryList = new ArrayList<QueryModel>();
  private InputStream inputStream;
  private ParseChartData parseChart;

  public String chartData() {
    Condition cond = new Condition();
    // Only the first advanced select, default condition and query script are used, and all three
    // add to the same Condition.
    if (parseChart.getChartApp().getAdvancedSelect().size() > 0) {
      cond.AddCondition(parseChart.parseQuery2Cond(queryList, parseChart.getChartApp().getAdvancedSelect().get(0)));
    }

    if (parseChart.getChartApp().getQueryCondition() != null && parseChart.getChartApp().getQueryCondition().size() > 0) {// 如果开发人员提供了缺省条件
      cond.addCriterion(parseChart.getChartApp().getQueryCondition().get(0).getWhere(), parseChart.getChartApp().getQueryCondition().get(0).getWhereValues());
    }

    if (parseChart.getChartApp().getQueryScript() != null && parseChart.getChartApp().getQueryScript().size() > 0 && StringUtils.isNotEmpty(parseChart.getChartApp().getQueryScript().get(0).getWhere())) { // 如果具有查询脚本，则使用开发人员的脚本
      cond.addCriterion(parseChart.getChartApp().getQueryScript().get(0).getWhere());
    }

    String xml = "";
    try {
      xml = parseChart.parse2Xml(this.getTableName(), cond);
    } catch (Exception e1) {
      logger.error(e1.getMessage(), e1);
      addActionError("生成Chart数据出错", e1);
      // A rendering failure returns ERROR. An encoding failure is only logged: inputStream stays
      // null while "chartData" is still returned.
      return ERROR;
    }
    try {
      inputStream = new ByteArrayInputStream(xml.getBytes("gbk"));
    } catch (UnsupportedEncodingException e) {
      logger.error(e.getMessage(), e);
    }

    return "chartData";
  }

  public void prepare() {
    if (queryParams == null) {
      parseChart = new ParseChartData(this.getTableName(), this.getViewId());
    } else {
      // The literal "[|]" stands for the pair separator inside the encoded string and is turned
      // back into "&" before splitting.
      queryParams = queryParams.replace("[|]", "&");
      Map<String, Object> request = ActionContext.getContext().getParameters();
      String[] params = queryParams.split("&");
      for (String para : params) {
        // Pairs without a value are skipped. Names are URL-decoded and cut at their last "-#", so
        // "name-#1=abc" becomes parameter "name" with value "abc", written into the action
        // context's parameter map.
        String[] kv = para.split("=");
        if (kv.length > 1) {
          String pName = null;
          String pVal = null;
          try {
            pName = URLDecoder.decode(kv[0], "UTF-8");
            pVal = URLDecoder.decode(kv[1], "UTF-8");
          } catch (UnsupportedEncodingException e) {
            logger.error("处理参数时，编码转换错误", e);
          }
          pName = pName.substring(0, pName.lastIndexOf("-#"));
          request.put(pName, pVal);
        }
      }

      parseChart = new ParseChartData(this.getTableName(), this.getViewId());
      if (parseChart.getChartApp().getAdvancedSelect().size() > 0) {
        AdvancedSelect advSelect = parseChart.getChartApp().getAdvancedSelect().get(0);
        // The same string is also parsed into QueryModel entries, which chartData() turns into the
        // condition.
        queryList.addAll(parseChart.parseQuickQuery(queryParams, advSelect));
      }
    }
  }

  public String getQueryParams() {
    return queryParams;
  }

  public void setQueryParams(String queryParams) {
    // 将参数进行BASE64解码
    try {
      // The raw value is re-read from ISO-8859-1 bytes as UTF-8 before being BASE64-decoded.
      queryParams = new String(queryParams.getBytes("ISO-8859-1"), "UTF-8");
    } catch (UnsupportedEncodingException e1) {
      e1.printStackTrace();
    }

    queryParams = StringUtil.getFromBASE64(queryParams);
    this.queryParams = queryParams;
  }

  public InputStream getInputStream() {
    return inputStream;
  }

  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  public List<QueryModel> getQueryList() {
    return queryList;
  }

}
