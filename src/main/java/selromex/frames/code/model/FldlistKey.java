/*
 * Composite key of a column description: the field name and the table it belongs to, each mapped
 * to a lowercase column by the annotation on its getter; FldlistAction builds one to load a
 * record.
 */
package selromex.frames.code.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

public class FldlistKey extends BaseModel {

    private String flden; // 字段名称

    private String taben; // 属于表名称

    @Column(name = "flden")
    public String getFlden() {
        return flden;
    }

    public void setFlden(String flden) {
        this.flden = flden;
    }

    @Column(name = "taben")
    public String getTaben() {
        return taben;
    }

    public void setTaben(String taben) {
        this.taben = taben;
    }

}
