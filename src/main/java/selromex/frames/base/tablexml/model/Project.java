/*
 * Holds the top-level collections of an XML definition: data sources, model groups, table
 * definitions and domains. Each list starts empty, so code can iterate it without a null check,
 * and each getter returns the live list, so items added through it stay in this object.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class Project extends BaseXmlModel {
    private static final long serialVersionUID = -2647680922962081179L;

    private List<MultiDBSource> multiDBSource = new ArrayList<>();

    private List<Models> models = new ArrayList<>();

    private List<TableXml> tableXml = new ArrayList<>();

    private List<Domain> domain = new ArrayList<>();

    public List<Domain> getDomain() {
        return domain;
    }

    /**
     * Replaces the whole list without copying; passing null makes getDomain return null from then
     * on.
     */
    public void setDomain(List<Domain> domain) {
        this.domain = domain;
    }

    public List<TableXml> getTableXml() {
        return tableXml;
    }

    public void setTableXml(List<TableXml> tableXml) {
        this.tableXml = tableXml;
    }

    public List<MultiDBSource> getMultiDBSource() {
        return multiDBSource;
    }


    public void setMultiDBSource(List<MultiDBSource> multiDBSource) {
        this.multiDBSource = multiDBSource;
    }

    public List<Models> getModels() {
        return models;
    }

    public void setModels(List<Models> models) {
        this.models = models;
    }


}
