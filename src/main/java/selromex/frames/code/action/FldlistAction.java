/*
 * Web action for one field-description record, saving it or opening it for viewing through the
 * injected FldlistService. Request values arrive through the setters, and each handler returns a
 * result name equal to its own method name.
 */
package selromex.frames.code.action;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import selromex.frames.code.model.Fldlist;
import selromex.frames.code.model.FldlistKey;
import selromex.frames.code.service.FldlistService;
import selromex.frames.web.action.BaseAction;
import selromex.util.entity.EntitySupport;

public class FldlistAction extends BaseAction {

    /**
     * Injected through setFldlistService; it must be set before either handler runs.
     */
    private FldlistService fldlistService;

    private Fldlist fldlist;
    private String _table_pk;
    private Map success = new HashMap<String, Object>();// 成功时根据这个传出数据

    private Map mapRef;

    /**
     * Saves the bound fldlist as received; no check for null or completeness happens here.
     */
    public String fldlist_save() {
        fldlistService.saveFldlist(fldlist);
        return "fldlist_save";
    }

    /**
     * When _table_pk is null or empty nothing is loaded and fldlist keeps its current value, so
     * the view gets whatever was bound, possibly null.
     */
    public String fldlist_openview() {

        if (StringUtils.isNotEmpty(_table_pk)) {
            // Builds a FldlistKey from the key string before the lookup.
            FldlistKey fldKey = EntitySupport.getPkToEntity(FldlistKey.class, _table_pk);
            fldlist = fldlistService.takeFldlist(fldKey);
        }
        return "fldlist_openview";
    }

    public void setFldlistService(FldlistService fldlistService) {
        this.fldlistService = fldlistService;
    }

    public String get_table_pk() {
        return _table_pk;
    }

    public void set_table_pk(String _table_pk) {
        this._table_pk = _table_pk;
    }

    public Fldlist getFldlist() {
        return fldlist;
    }

    public void setFldlist(Fldlist fldlist) {
        this.fldlist = fldlist;
    }

    public Map getMapRef() {
        return mapRef;
    }

    public void setMapRef(Map mapRef) {
        this.mapRef = mapRef;
    }

    public Map getSuccess() {
        return success;
    }

    public void setSuccess(Map success) {
        this.success = success;
    }

}
