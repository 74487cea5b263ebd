package selromex.frames.base.tablexml.model;

public interface IBaseXmlModel {
	public int get_index();

	public void set_index(int _index);
}
