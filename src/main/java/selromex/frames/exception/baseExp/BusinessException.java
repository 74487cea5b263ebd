/*
 * Checked application exception. Each constructor maps to a BaseAppException form, so the message
 * is either given literally or resolved later from a code, arguments and an optional context.
 */
package selromex.frames.exception.baseExp;

public class BusinessException extends BaseAppException {
	private static final long serialVersionUID = 4157262600607325995L;

	public BusinessException() {
		super(null, null, null);
	}

	public BusinessException(String msgCode, Object[] args) {
		super(msgCode, args, null);
	}

	public BusinessException(Object[] args, String context) {
		super(null, args, context);
	}
	
	public BusinessException(Object[] args) {
		super(null, args, null);
	}

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(Throwable cause, String message) {
		super(cause, message);
	}
}
