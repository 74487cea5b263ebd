/*
 * Describes one database table: its name, code, display name, purpose, owning user, a note and a
 * data source id, each mapped through its getter's annotation to an uppercase column.
 */
package selromex.frames.code.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

public class Tablist extends BaseModel {

    private String taben;// 数据库表名

    private String tabcd;// 表代码

    private String tabnm;// 表中文名称

    private String tabunt;// 表功能解释

    /**
     * Boxed Boolean, so a row with no value reads back as null, not false; callers must check
     * before unboxing.
     */
    private Boolean usecn;// 字段是否使用中文名

    private String tabowner;// 数据库用户

    private String nt;// 备注

    /**
     * Identifier of the data source holding the table, kept as text; nothing here checks it
     * against known sources.
     */
    private String dbsourceid;

    /**
     * Column names here are uppercase, while Fldlist and FldlistKey use lowercase ones.
     */
    @Column(name = "TABEN")
    public String getTaben() {
        return taben;
    }

    public void setTaben(String taben) {
        this.taben = taben;
    }

    @Column(name = "TABCD")
    public String getTabcd() {
        return tabcd;
    }

    public void setTabcd(String tabcd) {
        this.tabcd = tabcd;
    }

    @Column(name = "TABNM")
    public String getTabnm() {
        return tabnm;
    }

    public void setTabnm(String tabnm) {
        this.tabnm = tabnm;
    }

    @Column(name = "TABUNT")
    public String getTabunt() {
        return tabunt;
    }

    public void setTabunt(String tabunt) {
        this.tabunt = tabunt;
    }

    @Column(name = "USECN")
    public Boolean getUsecn() {
        return usecn;
    }

    public void setUsecn(Boolean usecn) {
        this.usecn = usecn;
    }

    @Column(name = "TABOWNER")
    public String getTabowner() {
        return tabowner;
    }

    public void setTabowner(String tabowner) {
        this.tabowner = tabowner;
    }

    @Column(name = "NT")
    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    @Column(name = "DBSOURCEID")
    public String getDbsourceid() {
        return dbsourceid;
    }

    public void setDbsourceid(String dbsourceid) {
        this.dbsourceid = dbsourceid;
    }

}
