/*
 * Abstract base for XML models that carry query settings, giving every subclass three lists:
 * advanced selects, conditions and scripts.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list starts empty and is returned live by its getter, so a subclass instance can be filled
 * by appending without calling the setters.
 */
public abstract class QueryBaseXMLModel extends BaseXmlModel {
    private List<AdvancedSelect> advancedSelect = new ArrayList<>();
    private List<QueryCondition> queryCondition = new ArrayList<>();
    private List<QueryScript> queryScript = new ArrayList<>();

    public List<AdvancedSelect> getAdvancedSelect() {
        return advancedSelect;
    }

    public void setAdvancedSelect(List<AdvancedSelect> advancedSelect) {
        this.advancedSelect = advancedSelect;
    }

    public List<QueryCondition> getQueryCondition() {
        return queryCondition;
    }

    public void setQueryCondition(List<QueryCondition> queryCondition) {
        this.queryCondition = queryCondition;
    }

    public List<QueryScript> getQueryScript() {
        return queryScript;
    }

    public void setQueryScript(List<QueryScript> queryScript) {
        this.queryScript = queryScript;
    }
}
