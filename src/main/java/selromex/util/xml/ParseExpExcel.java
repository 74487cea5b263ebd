/*
 * Exports a configured list view to an in-memory Excel workbook with the JXL library. The
 * constructor parses the first query condition and script, defaults the first field definition and
 * narrows propList to properties of type data, so every later column is a data column. praseExp
 * writes a bold, centred header, which spans several rows when field groups nest, and then one
 * bordered row per entity. The header writer lays out group titles through a matrix filled by the
 * recursive getFieldGroup and returns the first free row for data.
 */
package selromex.util.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.lang.ArrayUtils;

import selromex.frames.base.tablexml.model.Field;
import selromex.frames.base.tablexml.model.FieldGroup;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.bean.MyBeanUtils;

public class ParseExpExcel extends ParseList{

	public ParseExpExcel(String tableName,String viewId) throws SystemException {
		super(tableName,viewId);
		 if(listApp.getQueryCondition()!=null)
	            if(listApp.getQueryCondition().size()>0)
         	   this.parseQueryCondition(listApp.getQueryCondition().get(0));

         if(listApp.getQueryScript()!=null)
             if(listApp.getQueryScript().size()>0)
         	   this.parseQueryScript(listApp.getQueryScript().get(0));
		Field field = listApp.getField().get(0);
        field.setToDefault();
        this.filterPropertys(this.propList);
	}
	
	public <T> ByteArrayOutputStream praseExp(List<T> entites) throws IOException, WriteException{
		ByteArrayOutputStream  expOut = new ByteArrayOutputStream();
	    WritableWorkbook workbook = Workbook.createWorkbook(expOut);
	    String title = "";
	    if(this.getListApp().getTitle()!=null)
	    	title = this.getListApp().getTitle();
	    // A null list title becomes an empty sheet name.
	    WritableSheet sheet = workbook.createSheet(title, 0);
	    //普通字体
	    WritableFont font1 = new WritableFont(WritableFont.TIMES,
	            10,WritableFont.NO_BOLD);
	    WritableCellFormat format = new WritableCellFormat(font1);
	    //设置边框
	    format.setBorder(Border.ALL, BorderLineStyle.THIN);
		//定义头
	    int row = parseFieldGroup(sheet);
		for (T entity : entites) {
			int cellIndex = 0;//定义起始的列号
			for(int i=0;i<this.propList.size();i++){
				Property prop = this.propList.get(i);
				// Values are read by property id. A property with a key is mapped through
				// getKeyValue, and an unmapped value becomes an empty cell. cellIndex advances for
				// every property so that columns stay aligned with the header.
				if(prop.getType().equalsIgnoreCase("data")){
					String value =  MyBeanUtils.getPropertyEx(entity, prop.getId());
					if(prop.getKey().size()!=0){
						String keyVal = this.getKeyValue(prop.getKey().get(0),value);
						if(keyVal==null)
							keyVal ="";
						value = keyVal;
					}
				    Label label = new Label(cellIndex,row,value,format);
				    sheet.addCell(label);
				}
				cellIndex++;//列号加1
			}
			row++;//行号加1
		}
	    //写入数据并关闭文件
	    workbook.write();
	    workbook.close();
		return expOut;
	}
	
	private int parseFieldGroup(WritableSheet sheet) throws RowsExceededException, WriteException {
		// rows[j] counts how many header rows column j already occupies; the column title is
		// placed below them.
		Integer rows[] = new Integer[this.propList.size()];
		Arrays.fill(rows, 0);
		WritableFont font1 = new WritableFont(WritableFont.TIMES,
	            10,WritableFont.BOLD);
	    WritableCellFormat format = new WritableCellFormat(font1);
	    //设置居中
	    format.setAlignment(Alignment.CENTRE);
	    format.setBorder(Border.ALL, BorderLineStyle.THIN);
		int row = 0;
        if(listApp.getField().get(0).getFieldGroup()!=null
        		&& listApp.getField().get(0).getFieldGroup().size()>0){//解析FieldGroup
        	// mat has one row per nesting level (four levels) and one column per property. A
        	// group's start cell holds 'title,width', the other cells it covers hold '-', and null
        	// means no group at that level.
        	String[][] mat = new String[4][this.propList.size()];
        	FieldGroup fieldGroup = new FieldGroup();
        	fieldGroup.setProperty(listApp.getField().get(0).getProperty());
        	fieldGroup.setFieldGroup(listApp.getField().get(0).getFieldGroup());
        	// deet is the number of columns covered by top-level groups and bounds the level loop.
        	int deet = this.getFieldGroup(fieldGroup, mat,0,0);
        	List<Integer> col = new ArrayList<Integer>();
        	boolean isRow = false;
        	for(int i=0;i<deet;i++){
        		boolean isUse = false;
        		for(int j=0;j<this.propList.size();j++){
        			if(mat[i][j]!=null){
        				isUse = true;
        				break;
        			}
        		}
        		// A level with no entries ends the group header, since deeper levels are filled
        		// only beneath a group.
        		if(!isUse)
        			break;
        		int fCount = 0;
        		// fCount tracks the sheet column: a null cell advances it by one and a group entry
        		// by the group width, e.g. 'Sales,3' at column 1 merges columns 1 to 3 on this row
        		// and moves fCount to 4, while the '-' cells that follow leave it unchanged.
        		for(int j=0;j<this.propList.size();j++){
        			if(mat[i][j]==null){
        				fCount++;
        			}else{
        				if(mat[i][j].equals("-")){
        					
        				}else{
						    int count = Integer.parseInt(mat[i][j].split(",")[1]);
						    if(!ArrayUtils.contains(col.toArray(), fCount)){
						    	for(int n=fCount;n<fCount+count;n++)
					    			col.add(n);
						    }
						    for(int n=fCount;n<fCount+count;n++)
					    		rows[n]++;
						    sheet.mergeCells(fCount, rows[j]-1, fCount+count-1, row);
					    	sheet.addCell(new Label(fCount, row,mat[i][j].split(",")[0],format));
					    	fCount += count;
					    	isRow = true;
        				}
        			}
        			if(fCount>=this.propList.size())
        				break;
        		}
        		// Only a level that placed a group title adds a header row.
        		if(isRow)
        			row++;
		    }
        }
        int headerIndex = 0;
        // A column whose rows[i] is above the header depth gets its title at rows[i], merged down
        // to the last header row; otherwise the title sits in the last header row. Without groups,
        // row is 0, every title goes in row 0 and data starts at row 1.
        for(int i=0;i<this.propList.size();i++){
			Property property =  this.propList.get(i);
			String colnm = property.getMsg();
			if(rows[i]<row){
				sheet.addCell(new Label(headerIndex, rows[i], colnm,format));
				if(rows[i]==0){
					sheet.mergeCells(headerIndex, rows[i], headerIndex, row);
					rows[i]++;
				}else
					sheet.mergeCells(headerIndex, rows[i], headerIndex, row);
			}else
				sheet.addCell(new Label(headerIndex, row, colnm,format));
			headerIndex++;
        }
        row++;
        return row;
	}
	/**
	 * 过滤属性
	 * @param propList
	 */
	private void filterPropertys(List<Property> propList){
		// Each property is set to defaults before its type is read. Non-data entries are removed
		// in place, with i stepped back so the next one is not skipped.
		for(int i=0;i<propList.size();i++){
			Property prop = propList.get(i);
            prop.setToDefault();
            if(!prop.getType().equalsIgnoreCase("data")){
				propList.remove(i);
				i--;
			}
		}
	}
	/**
	 * 输入Excel的Map编制规则
	 */
	private int getFieldGroup(FieldGroup fieldGroup,String[][] mat,int deep,int fCount){
		// Fills mat[deep] for each child group and recurses into nested groups at deep+1. fCount
		// is the starting column; before each group it moves past the parent's own properties
		// whose _index lies between the previous group and this one. Example: parent properties
		// with _index 0 and 3 and a group at _index 1 with two properties give t = 1, mat[deep][1]
		// = 'G,2' and mat[deep][2] = '-'. Groups left with no data properties and no subgroups are
		// skipped. The result is the total width of the child groups, without the parent's direct
		// properties.
		int fieldCount = 0;
    	int lastIndex = -1;
    	this.filterPropertys(fieldGroup.getProperty());
    	if(fieldGroup.getProperty().size()==0 && fieldGroup.getFieldGroup().size()==0)
    		return fieldCount;
    	else{
	    	for(FieldGroup fGroup:fieldGroup.getFieldGroup()){
	    		int count = 0;
	    		int t=0;
	    		this.filterPropertys(fGroup.getProperty());
	    		if(fGroup.getProperty().size()==0 && fGroup.getFieldGroup().size()==0)
	        		continue;
	    		else{
		    		for(int i=0;i<fieldGroup.getProperty().size();i++){
		    			int index = fieldGroup.getProperty().get(i).get_index();
		    			if(index<fGroup.get_index() && index>lastIndex){
		    				t++;
		    			}
		    		}
		    		lastIndex = fGroup.get_index();
		    		fCount += t;
	    			if(fGroup.getFieldGroup()!=null
	            		&& fGroup.getFieldGroup().size()>0){
	    				count += getFieldGroup(fGroup,mat,deep+1,fCount);
	    			}
	    			count += fGroup.getProperty().size();
	    			mat[deep][fCount] = fGroup.getMsg()+","+(Integer.valueOf(count).toString());
	    			for(int j=0;j<count-1;j++)
	    				mat[deep][fCount+j+1] = "-";
	        		fCount += count;
	        		fieldCount += count;
	    		}
	    	}
    	}
    	return fieldCount;
	}
}
