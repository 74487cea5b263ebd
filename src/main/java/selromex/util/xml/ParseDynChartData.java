/*
 * Builds the XML document for one configured dynamic chart. The constructor picks the chart
 * configuration by id from the table's settings and parses its first query condition. parse2XML
 * turns a list of row maps into a chart element with categories, ${id} parameter substitution, one
 * dataset per requested data field and a fixed caption style. Category labels and dataset values
 * are written in the same row order, so the n-th set of each dataset belongs to the n-th category.
 * The two lookup methods resolve field ids against the first x axis and the first data set of the
 * chosen configuration.
 */
package selromex.util.xml;

import java.util.List;
import java.util.Map;

import selromex.frames.base.service.LabelFormatService;
import selromex.frames.base.tablexml.model.DataField;
import selromex.frames.base.tablexml.model.DynamicChartApp;
import selromex.frames.base.tablexml.model.Param;
import selromex.frames.base.tablexml.model.Xfield;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.applicationContext.SpringBeanFactory;

public class ParseDynChartData extends ParseXJO{
	private DynamicChartApp dynChartApp;
	
    public ParseDynChartData(String tableName,String viewId)throws SystemException{
    	super(tableName);
        // The first configuration whose id matches viewId, ignoring case, is kept; later matches
        // are never looked at.
        for(DynamicChartApp dynChartapp:this.getTableApp().getDynamicChartApp())
        if(dynChartapp.getId().equalsIgnoreCase(viewId)){
            this.dynChartApp=dynChartapp;
            break;
        }
        // No instance is built without a chart configuration, so the other methods can read
        // dynChartApp directly.
        if(this.dynChartApp==null){
            throw new SystemException("无法找到ID为 ["+viewId+"] 的DynChartApp配置");
        }
        // Only the first query condition is parsed; a null or empty list leaves the query state as
        // inherited.
        if(dynChartApp.getQueryCondition()!=null)
               if(dynChartApp.getQueryCondition().size()>0)
        {
        	parseQueryCondition(dynChartApp.getQueryCondition().get(0));
        }
    }
    
    public Xfield getXFieldById(String xFieldId){
        // Ids match ignoring case and the first hit is returned, or null when the id is absent;
        // only the first x axis is searched.
        Xfield xfield=null;
        for(Xfield xf:getDynChartApp().getXaxis().get(0).getXfield()){
            if(xf.getId().equalsIgnoreCase(xFieldId)){
                xfield=xf;
                break;
            }
        }
        return xfield;
    }
 
    public DataField getDataFieldById(String dFieldId){
        // Same lookup rule as for x fields, over the data fields of the first data set only.
        DataField dfield=null;
        for(DataField df:getDynChartApp().getDataSet().get(0).getDataField()){
            if(df.getId().equalsIgnoreCase(dFieldId)){
                dfield=df;
                break;
            }
        }
        return dfield;
    }
    
    public String parse2XML(List<Map<String,Object>> entites,String xFields[],String dFields[])
    {
    	// The label formatter is a bean looked up by the configured name; without one, the joined
    	// labels are used as built.
    	LabelFormatService labelFormat = null;
    	if(dynChartApp.getXLabelFormat()!=null){
    		labelFormat = (LabelFormatService)SpringBeanFactory.getBean(dynChartApp.getXLabelFormat());
        }
    	
        StringBuffer catXml=new StringBuffer();
        int labelCount=0;
        catXml.append("<categories>\n");
        for(Map map : entites) {
            String xlabel = "";
            // Values of the x fields are joined with '-' in the order of xFields, and a null value
            // is skipped rather than leaving an empty segment, e.g. year 2020 and month 3 give
            // '2020-3'. A field with a key has its value mapped through getKeyValue.
            for(String xfield : xFields){
                Object result =   map.get(xfield);
                if(result !=null){
                    Xfield xf =this.getXFieldById(xfield);
                    if (xf.getKey().size()>0){
                        xlabel += this.getKeyValue(xf.getKey().get(0), result.toString())+"-";
                    }else{
                        xlabel += result.toString().trim()+"-" ;
                    }
                }
            }
            // Drops the trailing '-'; a row whose x values are all null gets an empty label but
            // still counts as a category.
            if (xlabel.length() > 0)
                xlabel = xlabel.substring(0, xlabel.length()-1);
            String label;
            if(labelFormat!=null)
            	label = labelFormat.getLabel(xlabel);
            else
            	label = xlabel;
            catXml.append("<category label='"+escapeXmlAttr(label) +"'/>\n");
            labelCount++;
        }
        catXml.append("</categories>\n");
        
        
        
        
        int labelStep = 0;
        // labelStep thins the axis labels when there are more than xLabelMax of them: 25 labels
        // with a maximum of 10 give ceil(2.5) = 3. A step of 0 means the attribute is left out.
        if (dynChartApp.getXLabelMax()!=null && dynChartApp.getXLabelMax()!=0 && labelCount > dynChartApp.getXLabelMax()) {
			labelStep = (int) Math.ceil((double)labelCount / dynChartApp.getXLabelMax());
		}
        
        StringBuffer xml = new StringBuffer();
        // Each attribute after caption begins by closing the previous quoted value, so the literal
        // quote before rotateYAxisName closes whichever attribute came last.
        xml.append("<chart rotateNames='0' caption='" + dynChartApp.getCaption());
		if (dynChartApp.getXAxislabel() != null) {
			xml.append("' xAxisname='" + dynChartApp.getXAxislabel());
		}
		if (dynChartApp.getYAxislabel() != null) {
			xml.append("' yAxisname='" + dynChartApp.getYAxislabel());
		}
		
		xml.append("' rotateYAxisName ='0' baseFontSize='12'  ");
		xml.append(" showValues='" + (dynChartApp.isShowValue()?"1":"0") +"' ");
		if(labelStep!=0)
			xml.append(" labelStep='" + labelStep+"' ");
		if (dynChartApp.getExtAttr() != null)
			xml.append(" "+ dynChartApp.getExtAttr() +" ");
		xml.append(" >");
		//Categories
		xml.append(catXml);
		
		//Parse Params
		if(dynChartApp.getParam().size()>0)
        {
            // Placeholders of the form ${id} are replaced only in the chart header and categories
            // built so far, because the datasets are appended afterwards; a value that resolves to
            // null is logged and becomes empty.
            String chartXml=xml.toString();
            Map<String,String> parasMap =this.getMapFromParam(dynChartApp.getParam(),null);
            for(Param para:dynChartApp.getParam()){
                String val=parasMap.get(para.getId());
                if (val ==null) {
                	logger.warn("设置Chart属性的动态参数解析时，在["+para.getScope()+"]中读取属性["+
                		para.getId()+"]值为空(null)");
                	val = "";
                }
                    
                chartXml=chartXml.replace("${"+para.getId()+"}", escapeXmlAttr(val));
            }
            xml.setLength(0);
            xml.append(chartXml);
        }
		//DataSets
		 StringBuffer dataset=new StringBuffer();  
		 // There is one dataset per requested data field, named by that field's message, with one
		 // set per row in category order; a null cell yields an empty value.
		 for (int i=0;i<dFields.length;i++){
			 String seriesName =this.getDataFieldById(dFields[i]).getMsg();
			 dataset.append("<dataset seriesName='"+ seriesName +"'>\n");
			 for(Map map : entites) {
				 Object result =  map.get(dFields[i]);
				 String val;
				 if(result==null){
					 val="";
				 }else{
					 val = result.toString();
				 }
				
				 dataset.append("<set value='"+escapeXmlAttr(val)+"'/>\n");
			 }
			 dataset.append("</dataset>\n");
		 }
		 xml.append(dataset);

        //Append Styles
		xml.append("<styles>");
		xml.append("	<definition>");
		xml.append("		<style name='CaptionFont' type='font' size='15'  bold='1'/>");
		xml.append("	</definition>");
		xml.append("	<application>");
		xml.append("    	<apply toObject='CAPTION' styles='CaptionFont' />");
		xml.append("	</application>");
		xml.append("</styles>");
		xml.append("</chart>");
       return xml.toString();
    }

	public DynamicChartApp getDynChartApp() {
		return dynChartApp;
	}

	public void setDynChartApp(DynamicChartApp dynChartApp) {
		this.dynChartApp = dynChartApp;
	}
    

}
