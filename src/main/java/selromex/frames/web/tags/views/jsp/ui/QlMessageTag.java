package selromex.frames.web.tags.views.jsp.ui;

import javax.servlet.jsp.JspException;

import org.apache.taglibs.standard.tag.el.fmt.MessageTag;

/**
 * JSTL EL message tag whose end-tag handling is passed unchanged to MessageTag.
 */
public class QlMessageTag extends MessageTag {
	@Override
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}
}
