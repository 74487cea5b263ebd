/*
 * XML model node whose only content is the element's inner text, kept in _innerText with matching
 * accessors.
 */
package selromex.frames.base.tablexml.model;

public class Script extends BaseXmlModel {

	private static final long serialVersionUID = -8053656501992888382L;
	private String _innerText;

    public String get_innerText() {
        return _innerText;
    }

    public void set_innerText(String _innerText) {
        this._innerText = _innerText;
    }
}
