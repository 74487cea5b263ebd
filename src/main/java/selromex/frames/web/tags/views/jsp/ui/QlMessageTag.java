package selromex.frames.web.tags.views.jsp.ui;

import javax.servlet.jsp.JspException;

import org.apache.taglibs.standard.tag.el.fmt.MessageTag;

public class QlMessageTag extends MessageTag {
	@Override
	public int doEndTag() throws JspException {
		throw new Error("Unresolved compilation problems: \n\tThe method setResponseLocale(PageContext, Locale) from the type SetLocaleSupport is not visible\n\tThe field MessageSupport.params is not visible\n\tThe field MessageSupport.params is not visible\n\tThe method getFormattingLocale(PageContext) from the type SetLocaleSupport is not visible\n\tThe field MessageSupport.var is not visible\n\tThe field MessageSupport.var is not visible\n\tThe field MessageSupport.scope is not visible\n");
	}
}
