/*
 * Prepares a dynamic chart configuration for display. The constructor selects it by id, ignoring
 * case, and at once strips the action buttons the current user lacks authority for. parse then
 * resets the first advanced select, applies its quick-query options and fills in the link of each
 * remaining button. Because filtering runs in the constructor, parse only builds URLs for buttons
 * that passed the check.
 */
package selromex.util.xml;

import java.util.List;

import selromex.frames.base.tablexml.model.ActionButton;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.base.tablexml.model.DynamicChartApp;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.security.SecurityContextHelper;

public class ParseDynChartView extends ParseXJO{
    private DynamicChartApp dynChartApp;
    public ParseDynChartView(String tableName,String viewId)throws SystemException{
        super(tableName);
        for(DynamicChartApp chartapp:this.getTableApp().getDynamicChartApp())
            if(chartapp.getId().equalsIgnoreCase(viewId)){
                this.dynChartApp=chartapp;
                break;
            }
        if(this.dynChartApp==null){
            throw new SystemException("无法找到ID为 ["+viewId+"] 的DynamicChartApp配置");
        }
        Security();
    }
    
    private void Security(){
    	// A button with a non-empty authKey that fails the check is removed from the
    	// configuration's button list. i is stepped back so that the element moved into slot i is
    	// not skipped; buttons without a key always stay.
    	for(int i=0;i<this.dynChartApp.getActionButton().size();i++){
            ActionButton abn = this.dynChartApp.getActionButton().get(i);
            if(abn.getAuthKey()!=null && !abn.getAuthKey().equals("")){
                if(!SecurityContextHelper.checkAuthKey(abn.getAuthKey())){
                    this.dynChartApp.getActionButton().remove(i);
                    i--;
                }
            }
        }
    }

    
    public DynamicChartApp parse(){
        AdvancedSelect advSelect=null;
        List<Option> options = null;
        // Only the first advanced select is used, and it is reset to defaults before its options
        // are read.
        if(this.dynChartApp.getAdvancedSelect().size()>0){
            advSelect=this.dynChartApp.getAdvancedSelect().get(0);
            advSelect.setToDefault();
            options=advSelect.getOption();
        }
        if (advSelect != null){
           for(Option opt:options){
               if(opt.getQuickQuery())
                   this.parseOption(opt);
           }
        }
        List<ActionButton>buttons = dynChartApp.getActionButton();
        for(ActionButton abn:buttons){
            String linkRef =this.getButtonUrl(abn);
            abn.setLinkRef(linkRef);
        }
         // Returns the configuration instance held by this object, with its buttons' link
         // references now set.
         return this.dynChartApp;
    }

    public DynamicChartApp getDynChartApp() {
        return dynChartApp;
    }

    public void setDynChartApp(DynamicChartApp dynChartApp) {
        this.dynChartApp = dynChartApp;
    }

}
