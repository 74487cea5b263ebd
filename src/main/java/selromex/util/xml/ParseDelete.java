/*
 * Finds the ListApp whose id matches viewId and collects the primary keys of a tree node and all
 * its descendants. getSubTreeId queries the children of a key through a condition built from that
 * key and the list's tree id setting, then recurses on each child's key.
 */
package selromex.util.xml;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.entity.EntitySupport;

public class ParseDelete extends ParseXJO {
    /**
     * Found by case-insensitive id; it stays null when no ListApp matches.
     */
    private ListApp listApp;

    public ParseDelete(String tablename, String viewId) {
        super(tablename);
        for (ListApp lsapp : this.getTableApp().getListApp()) {
            if (lsapp.getId().equalsIgnoreCase(viewId)) {
                this.listApp = lsapp;
                break;
            }
        }
    }

    /**
     * Returns pkId together with the keys of all its descendants; the Set drops duplicates, and a
     * query failure becomes a SystemException that names the key.
     */
    public <T extends BaseModel> Set<String> getSubTreeId(String tableName, String pkId) {
        Set<String> treeId = new HashSet<String>();

        treeId.add(pkId);

        List<T> objList = null;
        Condition cond = EntitySupport.getPkToTreeIdCond(pkId, this.listApp.getTreeId());
        try {
            objList = (List<T>) ProjectUtil.getTableManager(tableName).list(cond);
        } catch (BusinessException e) {
            throw new SystemException(e, "读取[" + pkId + "]的子节点失败");
        }

        for (T obj : objList) {
            treeId.addAll(this.getSubTreeId(tableName, this.getPkVal(obj)));
        }

        return treeId;
    }

    public static void main(String[] args) {
        ParseDelete pdel = new ParseDelete("user", "userList");
        Set<String> idList = pdel.getSubTreeId("user", "");
        for (String id : idList) {
            System.out.println(id);
        }
    }
}
