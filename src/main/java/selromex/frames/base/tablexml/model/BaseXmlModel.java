/*
 * Common serializable base for tablexml models. It stores the _index and _xmlns values and takes
 * the interface's no-op setToDefault unless a subclass overrides it.
 */
package selromex.frames.base.tablexml.model;

import java.io.Serializable;

public abstract class BaseXmlModel implements Serializable,
		IBaseXmlModel {
	int _index;
	private String _xmlns;
	public int get_index() {
		return _index;
	}
	public void set_index(int _index) {
		this._index = _index;
	}
	public String get_xmlns() {
		return _xmlns;
	}
	public void set_xmlns(String _xmlns) {
		this._xmlns = _xmlns;
	}
}
