/*
 * JSP tag handler for the Code component. Struts calls getBean to create the component, then
 * populateParams to copy this tag's table and property attributes onto it.
 */
package selromex.frames.web.tags.views.jsp.ui;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

import selromex.frames.web.tags.components.Code;

import com.opensymphony.xwork2.util.ValueStack;

/**
 * Code组件的JSP标签：代码转名称显示
 * table="local"时property为字典标识(dictid)、id为代码；否则table为project.xml中的模型id
 */
public class CodeTag extends AbstractUITag {

	private static final long serialVersionUID = 1L;

	protected String table;
	protected String property;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		return new Code(stack, req, res);
	}

	@Override
	protected void populateParams() {
		// The standard UI attributes are set first. The cast holds because getBean always returns
		// a Code.
		super.populateParams();
		Code code = (Code) component;
		// Attributes left out of the tag stay null and are passed on as null.
		code.setTable(table);
		code.setProperty(property);
	}

	public void setTable(String table) {
		this.table = table;
	}

	public void setProperty(String property) {
		this.property = property;
	}
}
