/*
 * Contract shared by tablexml models for reading and setting their _index position.
 */
package selromex.frames.base.tablexml.model;

public interface IBaseXmlModel {
	public int get_index();

	public void set_index(int _index);

	// 填充未配置属性的默认值；没有默认值的模型不做任何事
	public default void setToDefault() {
	}
}
