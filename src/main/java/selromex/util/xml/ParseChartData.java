/*
 * Builds chart XML from a ChartApp configuration and the records of a table. parse2Xml adds sort
 * orders to the query, fetches the records and passes one ListIterator over them to parseData.
 * parseData recurses through the nested Data nodes and emits categories, datasets and sets, and
 * every level shares that iterator and a stack of groupBy properties. parse2Xml then adds the
 * chart header, parameter placeholders, trend lines and a fixed style block around that output.
 * formatChartXML reparses the whole with dom4j and pads each dataset so its sets line up with the
 * categories. Both constructors set chartApp and chartData, which all later calls read.
 */
package selromex.util.xml;

import com.opensymphony.xwork2.ActionContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.service.LabelFormatService;
import selromex.frames.base.service.ValueService;
import selromex.frames.base.tablexml.model.ChartApp;
import selromex.frames.base.tablexml.model.ChartData;
import selromex.frames.base.tablexml.model.Data;
import selromex.frames.base.tablexml.model.Key;
import selromex.frames.base.tablexml.model.Label;
import selromex.frames.base.tablexml.model.Link;
import selromex.frames.base.tablexml.model.Param;
import selromex.frames.base.tablexml.model.QueryCondition;
import selromex.frames.base.tablexml.model.QueryScript;
import selromex.frames.base.tablexml.model.TableApp;
import selromex.frames.base.tablexml.model.TrendLine;
import selromex.frames.base.tablexml.model.Value;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.bean.MyBeanUtils;
import selromex.util.func.StringUtil;
import selromex.util.request.Decode;

/**
 * 对chart的xml xjo配置文件进行解析
 */
public class ParseChartData extends ParseXJO {
    /**
     * The ChartApp chosen at construction; parse2Xml reads the header attributes, orderBy, params
     * and the x-label settings from it.
     */
    private ChartApp chartApp;
    /**
     * The first ChartData of chartApp; its Data tree drives parseData and its TrendLine list
     * drives the trend line block.
     */
    private ChartData chartData;

    /**
     * 构造函数 - 遍历TableApp的chartApp节点，找到与viewId相同id， 并从中读取第一个chartData节点赋给chartData
     *
     * @param tableName 表名
     * @param viewId    App节点id
     */
    public ParseChartData(String tableName, String viewId) throws SystemException {
        super(tableName);
        // 遍历chartApp，找到与viewId相同id的ChartApp
        for (ChartApp chartapp : this.getTableApp().getChartApp()) {
            // Ids are compared ignoring case, and the first match wins.
            if (chartapp.getId().equalsIgnoreCase(viewId)) {
                this.chartApp = chartapp;
                break;
            }
        }
        if (this.chartApp == null) {
            throw new SystemException("无法找到ID为 [" + viewId + "] 的ChartApp配置");
        }
        // Only the first ChartData is used.
        this.chartData = this.chartApp.getChartData().get(0);

        // Only the first QueryCondition and the first QueryScript are parsed, and only when the
        // lists are present and not empty.
        if (this.chartApp.getQueryCondition() != null && this.chartApp.getQueryCondition().size() > 0) {
            this.parseQueryCondition(this.chartApp.getQueryCondition().get(0));
        }
        if (this.chartApp.getQueryScript() != null && this.chartApp.getQueryScript().size() > 0) {
            this.parseQueryScript(this.chartApp.getQueryScript().get(0));
        }
    }

    /**
     * Takes the TableApp and ChartApp as given instead of looking one up by id, and parses no
     * query condition or script.
     */
    public ParseChartData(String tableName, TableApp app, ChartApp newChartApp) throws SystemException {
        super(app);
        this.chartApp = newChartApp;
        this.chartData = this.chartApp.getChartData().get(0);
    }

    /**
     * 递归的把dataSet数据解析出来，
     * 1. 当i_r="true"时，取List中的每个Entity的值放入到<set>中;
     * 2. 当i_r="false"时，取List中的第一行数据的<value />值放入到<set>中;
     * deep为0时在结果前插入<categories>，否则结果包在<dataset>中
     */
    protected <T extends BaseModel> StringBuffer parseData(ListIterator<T> entites, List<Data> dataList, List<String> groupList, int deep, Data pData, Set<String> category) {
        StringBuffer xml = new StringBuffer();
        // A nested call first reads the next record to build the series name from the parent
        // Data's first label, then steps back so its leaf loop still starts on that same record.
        if (deep != 0) {
            String seriesName = this.getLabelContent(pData.getLabel().get(0), entites.next());
            entites.previous();
            xml.append("<dataset seriesName='").append(escapeXmlAttr(seriesName));
            xml.append("' ");
            // 把附加属性自动写到<dataset>后外
            if (pData.getExtAttr() != null) {
                xml.append(" ").append(pData.getExtAttr()).append(" ");
            }
            xml.append(" >");
        } else {
            // The top-level call ignores the passed group list and category set and creates fresh
            // ones. The LinkedHashSet keeps labels in first-seen order and drops duplicates across
            // all datasets.
            category = new LinkedHashSet<String>();
            groupList = new ArrayList<String>();
        }
        T entity = null;
        for (int j = 0; j < dataList.size(); j++) {
            Data data = dataList.get(j);
            List<Object> objList = null;
            // 当groupBy属性设置后，在循环最外围增加一个do{...}while(data.isIterateRecord()&&hasNext());
            if (data.getGroupBy() != null) {
                // groupList works as a stack: each Data with groupBy pushes its property here and
                // pops it after its loop, so nested calls see the groupBy of every enclosing level
                // plus their own.
                groupList.add(data.getGroupBy());
            }
            // With iterateRecord set, the body repeats until the records run out or a group
            // boundary ends it; without it, the body runs once.
            do {
                if (data.getData().size() > 0) {
                    // A Data with children becomes a nested dataset. Because the iterator is
                    // shared, the nested call moves the position that the next repetition of this
                    // loop starts from.
                    xml.append(this.parseData(entites, data.getData(), groupList, deep + 1, data, category));
                } else {
                    // 当i_r=true, entity每次指向一个next的值
                    if (data.isIterateRecord()) {  // 如果有iterateRecord属性，则总是从集合中取next值
                        entity = entites.next();
                    } else if (j == 0) {                       // 如果没有iterateRecord属性，只取集合中第1个值
                        entity = entites.next();
                    }

                    boolean isBreak = false;
                    // 如果groupBy'属性不为空，则判断groupBy属性值是否变值，如果变更了则跳出不往下执行
                    if (groupList.size() > 0 && data.isIterateRecord()) {
                        // On the first record of this run, the values of every groupBy in the list
                        // except the last-added one are remembered; they identify the enclosing
                        // group.
                        if (objList == null) {
                            objList = new ArrayList<Object>();

                            for (int i = 0; i < groupList.size() - 1; i++) {
                                String gid = groupList.get(i);
                                Object obj = MyBeanUtils.getPropertyEx(entity, gid);
                                objList.add(obj);
                            }
                        } else {
                            // A record whose enclosing group values differ starts a new group, so
                            // the iterator steps back to leave it for the next dataset and the
                            // loop ends. Example: records (2019,Jan), (2019,Feb), (2020,Jan), a
                            // top Data grouped by year and a leaf grouped by month. The nested
                            // call remembers 2019, writes Jan and Feb, meets 2020, steps back and
                            // closes its dataset. The top loop still has records, so it calls
                            // again, and a second dataset receives the 2020 record.
                            for (int i = 0; i < objList.size(); i++) {
                                Object obj = objList.get(i);
                                if (!ObjectUtils.equals(obj, MyBeanUtils.getPropertyEx(entity, groupList.get(i)))) {
                                    isBreak = true;
                                    entites.previous();//回到上一次的位置上
                                    break;
                                }
                            }
                        }
                    }
                    if (isBreak) {
                        break;
                    }

                    // Only the first Label and the first Value of a leaf Data are used, and every
                    // attribute value is escaped before it is written.
                    String label = this.getLabelContent(data.getLabel().get(0), entity);
                    String value = this.getValueContent(data.getValue().get(0), entity);

                    category.add(label);

                    xml.append("<set ");
                    xml.append(" label='").append(escapeXmlAttr(label)).append("'");
                    xml.append(" value='").append(escapeXmlAttr(value)).append("'");
                    if (data.getLink().size() > 0) {
                        String link = this.getLinkContent(data.getLink().get(0), entity);
                        xml.append(" link='").append(escapeXmlAttr(link)).append("'");
                    }
                    xml.append("/>");
                }
            } while ((data.isIterateRecord()) && (entites.hasNext()));
            // 最后把group属性从最外围的group属性集合中去除 
            if (data.getGroupBy() != null) {
                // Popping this level's groupBy leaves only the enclosing groups for sibling Data
                // nodes and for the caller.
                groupList.remove(groupList.size() - 1);
            }
        }
        // With no groupBy active, the iterator is rewound so each sibling dataset reads all
        // records again. With grouping, the position is kept so the caller's loop continues with
        // the next group.
        if (groupList.size() == 0) {
            while (entites.hasPrevious()) {
                entites.previous();
            }
        }

        if (deep == 0) {
            StringBuffer cate = new StringBuffer();
            cate.append("<categories>");

            // chartAppFormat是一个继承LabelFormatService的一个Spring的bean
            // 对category的每一个label值进行格式化后写入xml
            LabelFormatService labelFormat = null;
            // The category labels pass through the LabelFormatService bean named by the chart's
            // x-label format, when one is configured, before they are written.
            if (this.chartApp.getXLabelFormat() != null) {
                labelFormat = (LabelFormatService) SpringBeanFactory.getBean(this.chartApp.getXLabelFormat());
            }

            for (String cat : category) {
                String label;
                if (labelFormat != null) {
                    label = labelFormat.getLabel(cat);
                } else {
                    label = cat;
                }
                cate.append(" <category label='").append(escapeXmlAttr(label)).append("'/>");
            }
            cate.append("</categories>");

            // The categories go in front of all datasets, because the set is complete only after
            // every dataset has been walked.
            xml.insert(0, cate);

            return xml;
        }

        xml.append("</dataset>");

        return xml;
    }

    /**
     * Returns the full chart XML for the records of tableName that match cond, or for all records
     * when cond is null.
     */
    public <T extends BaseModel> String parse2Xml(String tableName, Condition cond) throws BusinessException {
        List<Data> dataList = this.chartData.getData();

        // d1.加工condition，加入排序等
        if (cond == null) {
            cond = new Condition();
        }

        // orderBy is a comma-separated list; each entry is passed to Order.orderBy in the
        // configured order, ahead of the groupBy orders.
        if (this.getChartApp().getOrderBy() != null && !this.getChartApp().getOrderBy().equals("")) {
            String[] orders = this.getChartApp().getOrderBy().split(",");
            for (String order : orders) {
                cond.addOrder(Order.orderBy(order));
            }
        }

        // Grouping ends a dataset as soon as a group value changes, so the records of one group
        // must be adjacent. Ascending orders are added for the groupBy of the first Data, its
        // first child and that child's first child, when each of them iterates records.
        Data data = dataList.get(0);
        // 如果第一层的data上设置了groupBy属性，则表明要在featch之前设置groupBy的排序
        if (data.isIterateRecord() && data.getGroupBy() != null) {
            cond.addOrder(Order.asc(data.getGroupBy()));
        }
        // 如果第2层的data上设置了groupBy属性，则表明要在featch之前设置groupBy的排序
        if (data.getData().size() > 0) {
            data = data.getData().get(0);
            if (data.isIterateRecord() && data.getGroupBy() != null) {
                cond.addOrder(Order.asc(data.getGroupBy()));
            }
        }

        // 如果第3层的data上设置了groupBy属性，则表明要在featch之前设置groupBy的排序
        if (data.getData().size() > 0) {
            data = data.getData().get(0);
            if (data.isIterateRecord() && data.getGroupBy() != null) {
                cond.addOrder(Order.asc(data.getGroupBy()));
            }
        }

        List<T> entites = null;
        entites = ProjectUtil.getTableManager(tableName).list(cond);

        String dataXml = "";
        // With no records, no categories or datasets are written; only the header, trend lines and
        // styles remain.
        if (entites.size() > 0) {
            dataXml = this.parseData(entites.listIterator(), dataList, null, 0, null, null).toString();
        }

        // 自动计算每个category间隔step
        int labelCount = StringUtil.stringFind(dataXml, " <category label='");
        int labelStep = 0;
        if (this.chartApp.getXLabelMax() != null && this.chartApp.getXLabelMax() != 0) {
            if (labelCount > this.chartApp.getXLabelMax()) {
                labelStep = (int) Math.ceil((double) labelCount / this.chartApp.getXLabelMax());
            }
        }

        StringBuffer xml = new StringBuffer("");
        xml.append("<chart rotateNames='0' caption='").append(this.chartApp.getCaption());
        xml.append("' xAxisname='").append(this.chartApp.getXAxislabel());
        xml.append("' yAxisname='").append(this.chartApp.getYAxislabel());
        xml.append("' baseFontSize='12'  ");
        xml.append(" showValues='").append(this.chartApp.isShowValue() ? "1" : "0").append("'");
        if (labelStep != 0) {
            xml.append(" labelStep='").append(labelStep).append("' ");
        }
        // 把附加属性自动写到<chart>后外
        if (this.chartApp.getExtAttr() != null) {
            xml.append(" ").append(this.chartApp.getExtAttr()).append(" ");
        }
        xml.append(" >");

        // ${id} placeholders are replaced only in the header built so far, not in the dataset or
        // trend line XML appended later. A null parameter value is logged and replaced by an empty
        // string.
        if (this.chartApp.getParam().size() > 0) {
            String chartXml = xml.toString();
            Map<String, String> parasMap = this.getMapFromParam(this.chartApp.getParam(), null);
            for (Param para : this.chartApp.getParam()) {
                String val = parasMap.get(para.getId());
                if( val == null ) {
                    logger.warn("设置Chart属性的动态参数解析时，在[" + para.getScope() + "]中读取属性[" + para.getId() + "]值为空(null)");
                    val = "";
                }
                chartXml = chartXml.replace("${" + para.getId() + "}", escapeXmlAttr(val));
            }
            xml.setLength(0);
            xml.append(chartXml);
        }

        xml.append(dataXml);

        // 如果存在<trendLine>节点，则加入趋势线设置
        if (this.chartData.getTrendLine().size() > 0) {
            xml.append("<trendLines>");
            for (TrendLine tline : this.chartData.getTrendLine()) {
                // parseLine resolves the line's values from their expressions on every call,
                // before they are written.
                this.parseLine(tline);

                xml.append("<line ");
                xml.append(" displayvalue='").append(tline.getLineName()).append("' ");
                xml.append(" startValue='").append(escapeXmlAttr(tline.getStartValue())).append("' ");
                if (tline.getEndValue() != null) {
                    xml.append(" endValue='").append(escapeXmlAttr(tline.getEndValue())).append("' ");
                }
                xml.append(" color='").append(tline.getColor()).append("' ");
                xml.append(" showOnTop='").append(tline.getShowOnTop() ? "1" : "0").append("' ");
                // 把附加属性自动写到<line>后外
                if (tline.getExtAttr() != null) {
                    xml.append(" ").append(tline.getExtAttr()).append(" ");
                }
                xml.append("/>");
            }
            xml.append("</trendLines>");
        }

        xml.append("<styles>");
        xml.append("\t<definition>");
        xml.append("\t\t<style name='CaptionFont' type='font' size='15'  bold='1'/>");
        xml.append("\t</definition>");
        xml.append("\t<application>");
        xml.append("    \t<apply toObject='CAPTION' styles='CaptionFont' />");
        xml.append("\t</application>");
        xml.append("</styles>");
        xml.append("</chart>");

        // The assembled text must be well-formed XML, because formatChartXML parses it again.
        return this.formatChartXML(xml.toString());
    }

    /**
     * Resolves a trend line value. A prefix of #session., #request. or #application., matched
     * ignoring case, selects a key in that scope. #service. names a Spring ValueService bean whose
     * getValue is used. Any other text is returned as it is. For a request key the first value is
     * taken, and an encoding error leaves the result null.
     */
    protected String parseLineValue(String valueText) {
        if (valueText == null) {
            throw new RuntimeException("解析趋势线的值时出错，配置的值为空");
        }
        Map<String, Object> session = ActionContext.getContext().getSession();
        Map<String, Object> application = ActionContext.getContext().getApplication();

        String resultVal = null;
        if (valueText.toLowerCase().startsWith("#session.")) {
            String defValKey = valueText.substring("#session.".length(), valueText.length());
            resultVal = session.get(defValKey).toString();
        } else if (valueText.toLowerCase().startsWith("#request.")) {
            String defValKey = valueText.substring("#request.".length(), valueText.length());
            String[] val = null;
            try {
                val = Decode.getRequest(defValKey);
            } catch (UnsupportedEncodingException e) {
                logger.error("从Request里读取参数时出错", e);
            }
            if (val != null) {
                resultVal = val[0];
            }
        } else if (valueText.toLowerCase().startsWith("#application.")) {
            String defValKey = valueText.substring("#application.".length(), valueText.length());
            resultVal = application.get(defValKey).toString();
        } else if (valueText.toLowerCase().startsWith("#service.")) {
            String defValKey = valueText.substring("#service.".length(), valueText.length());
            ValueService qps = (ValueService) SpringBeanFactory.getBean(defValKey);
            resultVal = qps.getValue();
        } else {
            resultVal = valueText;
        }

        return resultVal;
    }

    /**
     * 解析TrendLine节点
     */
    protected void parseLine(TrendLine trendLine) {
        trendLine.setToDefault();

        // On the first call the configured expressions are stored on the TrendLine under
        // oldStartVal and oldEndVal, because the resolved values overwrite startValue and
        // endValue. Later calls resolve from the stored expressions, so values taken from a scope
        // are read again each time.
        String startVal = (String) trendLine.get("oldStartVal");
        String endVal = (String) trendLine.get("oldEndVal");
        if (startVal == null) {
            startVal = trendLine.getStartValue();
            trendLine.declare("oldStartVal", String.class);
            trendLine.set("oldStartVal", startVal);
        }
        if (endVal == null) {
            endVal = trendLine.getEndValue();
            trendLine.declare("oldEndVal", String.class);
            trendLine.set("oldEndVal", endVal);
        }

        if (startVal != null) {
            startVal = this.parseLineValue(startVal);
            trendLine.setStartValue(startVal);
        }
        // A missing end value stays unset, so parse2Xml writes no endValue attribute.
        if (endVal != null) {
            endVal = this.parseLineValue(endVal);
            trendLine.setEndValue(endVal);
        }
    }

    /**
     * Parses the chart XML with dom4j and pads each dataset so its n-th set matches the n-th
     * category label. A parse error becomes a SystemException. The root element is returned as
     * text.
     */
    private String formatChartXML(String xml) {
        Document doc = null;
        SAXReader reader = new SAXReader();
        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(xml.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            doc = reader.read(inputStream);
        } catch (DocumentException e) {
            throw new SystemException(e, "图表XML格式错误");
        }

        List<Element> categoryElList = doc.selectNodes("//category");
        // Selects the dataset elements that contain at least one set.
        List<Element> datasetElList = doc.selectNodes("//dataset/set/..");

        for (Element datasetEl : datasetElList) {
            // A dataset whose child count already equals the category count is left unchanged.
            if (datasetEl.elements().size() != categoryElList.size()) {
                for (int i = 0; i < categoryElList.size(); i++) {
                    Element cateEl = categoryElList.get(i);
                    // The position is read after any earlier insertions, so it follows the padded
                    // list. Example: categories A, B, C and sets A, C. Position 2 holds C instead
                    // of B, so an empty set is inserted there; position 3 then holds C, which
                    // matches.
                    Node set = datasetEl.selectSingleNode("set[" + (i + 1) + "]");

                    // 缺少与category对应的set时，插入一个空的set占位
                    if (set == null || !set.valueOf("@label").equals(cateEl.valueOf("@label"))) {
                        Element newSet = DocumentHelper.createElement("set");
                        datasetEl.elements().add(i, newSet);
                    }
                }
            }
        }
        return doc.getRootElement().asXML();
    }

    /**
     * <label>支持以下配置方式:
     * 1.设置了value时，直接取value
     * 2.在xml属性id:
     * id='stuId'，则从数据表中取field为stuId的值
     * 若配置了<key>，如<key id='sex' value='1' label='男'>，则再通过<key>把该值转换
     */
    protected <T> String getLabelContent(Label label, T entity) {
        String cont;
        if (label.getValue() != null) {
            cont = label.getValue();
        } else {
            String labIdValue = null;
            labIdValue = MyBeanUtils.getPropertyEx(entity, label.getId());
            // 如果Value(可能是表字段),有<key>，则从<key>中取值
            if (label.getKey().size() > 0) {
                cont = this.getKeyValue(label.getKey().get(0), labIdValue);
            } else {
                cont = labIdValue;
            }
        }
        return cont;
    }

    /**
     * <value>支持以下配置方式:
     * 1.设置了value时，直接取value
     * 2.在xml属性id:
     * id='stuId'，则从数据表中取field为stuId的值
     * 若配置了<key>，如<key id='sex' value='1' label='男'>，则再通过<key>把该值转换
     *
     * @param value  Value
     * @param entity 数据表记录
     */
    protected <T> String getValueContent(Value value, T entity) {
        String cont;

        if (value.getValue() != null) {
            cont = value.getValue();
        } else {
            String valIdValue = null;
            valIdValue = MyBeanUtils.getPropertyEx(entity, value.getId());
            // 如果Value(可能是表字段),有<key>，则从<key>中取值
            if (value.getKey().size() > 0) {
                cont = this.getKeyValue(value.getKey().get(0), valIdValue);
            } else {
                cont = valIdValue;
            }
        }

        return cont;
    }

    /**
     * Builds the link with getLinkUrl from the same record that supplied the set's label and
     * value.
     */
    protected <T> String getLinkContent(Link link, T entity) {
        return this.getLinkUrl(link, entity);
    }

    /**
     * Writes one flat level of sets, with no categories and no grouping. With iterateRecord there
     * is one set per record; otherwise there is one set from the first record, which needs a
     * non-empty list.
     */
    protected <T> String parseData2XML(Data dset, List<T> entites) {
        StringBuffer xml = new StringBuffer();
        if (dset.isIterateRecord()) {
            for (T entity : entites) {
                String label = this.getLabelContent(dset.getLabel().get(0), entity);
                String value = this.getValueContent(dset.getValue().get(0), entity);

                xml.append("<set label='");
                xml.append(escapeXmlAttr(label)).append("' value='");
                xml.append(escapeXmlAttr(value)).append("'/>");
            }
        } else {
            T entity = entites.get(0);
            String label = this.getLabelContent(dset.getLabel().get(0), entity);
            String value = this.getValueContent(dset.getValue().get(0), entity);

            xml.append("<set label='");
            xml.append(escapeXmlAttr(label)).append("' value='");
            xml.append(escapeXmlAttr(value)).append("'/>");
        }
        return xml.toString();
    }

    public ChartApp getChartApp() {
        return this.chartApp;
    }

    /**
     * Prints the labelStep for 13 categories and a maximum of 6, which is 3.
     */
    public static void main(String[] args) {
        int labelCount = 13;
        int labelStep = (int) Math.ceil((double) labelCount / 6);
        System.out.println(labelStep);
    }
}
