/*
 * Unchecked exception for XML that cannot be parsed. It offers the literal-message and code-based
 * constructor forms, but none that takes a cause.
 */
package selromex.frames.exception.baseExp;

public class XmlParseException extends SystemException {
	
	private static final long serialVersionUID = 5850243503337783048L;

	public XmlParseException() {
		super(null, null, null);
	}

	public XmlParseException(String msgCode, Object[] args) {
		super(msgCode, args, null);
	}

	public XmlParseException(Object[] args, String context) {
		super(null, args, context);
	}
	
	public XmlParseException(Object[] args) {
		super(null, args, null);
	}

	public XmlParseException(String message) {
		super(message);
	}
}
