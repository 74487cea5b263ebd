/*
 * Looks up the ListApp whose id matches viewId, ignoring case, and parses its first QueryCondition
 * and its first QueryScript when they are present.
 */
package selromex.util.xml;

import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.base.tablexml.model.QueryCondition;
import selromex.frames.base.tablexml.model.QueryScript;
import selromex.frames.exception.baseExp.SystemException;

public class ParseDeleteAll extends ParseXJO {
    private ListApp listApp;

    public ParseDeleteAll(String tablename, String viewId) {
        super(tablename);
        for (ListApp lsapp : this.getTableApp().getListApp()) {
            if (lsapp.getId().equalsIgnoreCase(viewId)) {
                this.listApp = lsapp;
                break;
            }
        }
        // A missing ListApp fails here with a SystemException, while a missing condition or script
        // is simply skipped.
        if (this.listApp == null) {
            throw new SystemException("无法找到ID为 [" + viewId + "] 的ListApp配置");
        }
        if (this.listApp.getQueryCondition() != null && this.listApp.getQueryCondition().size() > 0) {
            this.parseQueryCondition(this.listApp.getQueryCondition().get(0));
        }
        if (this.listApp.getQueryScript() != null && this.listApp.getQueryScript().size() > 0) {
            this.parseQueryScript(this.listApp.getQueryScript().get(0));
        }
    }

    public ListApp getListApp() {
        return this.listApp;
    }
}
