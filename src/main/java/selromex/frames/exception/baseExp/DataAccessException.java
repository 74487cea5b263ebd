/*
 * Unchecked exception for data access, with the same constructor forms as SystemException: a
 * literal message, a cause with a message, or a code, arguments and context for a message resolved
 * later.
 */
package selromex.frames.exception.baseExp;

public class DataAccessException extends SystemException {
	private static final long serialVersionUID = -6347183101935551716L;

	public DataAccessException() {
		super(null, null, null);
	}

	public DataAccessException(String msgCode, Object[] args) {
		super(msgCode, args, null);
	}

	public DataAccessException(Object[] args, String context) {
		super(null, args, context);
	}
	
	public DataAccessException(Object[] args) {
		super(null, args, null);
	}

	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(Throwable cause, String message) {
		super(cause, message);
	}
}
