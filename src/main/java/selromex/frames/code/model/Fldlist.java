/*
 * Full description of one database column, keyed by the field and table names it inherits from
 * FldlistKey. Each getter carries a @Column annotation naming a lowercase column, so the
 * annotations on the getters, not the fields, tie each property to its column.
 */
package selromex.frames.code.model;

import selromex.frames.base.annotation.Column;

/**
 * Extends the key class, so one object carries both the key and the data columns, and a FldlistKey
 * reference can point to it.
 */
public class Fldlist extends FldlistKey {

    private String fldnm;// --数据库字段的注释信息

    private String tpln;// --字段数据库类型长度+注释

    /**
     * Kept as a String like the other flag fields, so no conversion to boolean happens here.
     */
    private String nullid;// --是否可为空

    private String fldunt;// --数据库对应单位

    /**
     * Text flag, stored as given; nothing here checks that it agrees with the inherited key.
     */
    private String pkid;// --是否是主键

    private String fktaben;// --外键关联的表名

    private String idxnm;// --索引名

    private String defval;// --字段缺省值

    /**
     * Boxed Long, so a missing sample value stays null instead of becoming 0.
     */
    private Long num;// --样本数值

    private String nt;// --备注

    private String isauto;// --数据库类型是否自动增长

    private String fkfldnm;// --外键关联字段名

    private String fdstyle;// 内置字符长度 N数字 其他字符为字符类型

    private String fdtype;// 数据编码类型， 控制样式input 或 下拉

    /**
     * Numeric id mapped to column id; it is not part of the key, which is the field name plus the
     * table name.
     */
    private Integer id;

    /**
     * Column names in this class are lowercase and equal to the property names, while Tablist and
     * SysDict use uppercase names.
     */
    @Column(name = "fldnm")
    public String getFldnm() {
        return fldnm;
    }

    public void setFldnm(String fldnm) {
        this.fldnm = fldnm;
    }

    @Column(name = "tpln")
    public String getTpln() {
        return tpln;
    }

    public void setTpln(String tpln) {
        this.tpln = tpln;
    }

    @Column(name = "nullid")
    public String getNullid() {
        return nullid;
    }

    public void setNullid(String nullid) {
        this.nullid = nullid;
    }

    @Column(name = "fldunt")
    public String getFldunt() {
        return fldunt;
    }

    public void setFldunt(String fldunt) {
        this.fldunt = fldunt;
    }

    @Column(name = "pkid")
    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    @Column(name = "fktaben")
    public String getFktaben() {
        return fktaben;
    }

    public void setFktaben(String fktaben) {
        this.fktaben = fktaben;
    }

    @Column(name = "idxnm")
    public String getIdxnm() {
        return idxnm;
    }

    public void setIdxnm(String idxnm) {
        this.idxnm = idxnm;
    }

    @Column(name = "defval")
    public String getDefval() {
        return defval;
    }

    public void setDefval(String defval) {
        this.defval = defval;
    }

    @Column(name = "num")
    public Long getNum() {
        return num;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    @Column(name = "nt")
    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    @Column(name = "isauto")
    public String getIsauto() {
        return isauto;
    }

    public void setIsauto(String isauto) {
        this.isauto = isauto;
    }

    @Column(name = "fkfldnm")
    public String getFkfldnm() {
        return fkfldnm;
    }

    public void setFkfldnm(String fkfldnm) {
        this.fkfldnm = fkfldnm;
    }

    @Column(name = "fdstyle")
    public String getFdstyle() {
        return fdstyle;
    }

    public void setFdstyle(String fdstyle) {
        this.fdstyle = fdstyle;
    }

    @Column(name = "fdtype")
    public String getFdtype() {
        return fdtype;
    }

    public void setFdtype(String fdtype) {
        this.fdtype = fdtype;
    }

    @Column(name = "id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
