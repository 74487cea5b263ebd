/*
 * Unchecked counterpart of the checked application exception, with the same message rules. An
 * explicit message comes first, then a msgCode pattern, then a pattern looked up from the
 * exception's configuration and the context. The pattern is formatted with args and cached. Both
 * printStackTrace forms go to the handler from ExpHandlerFactory.
 */
package selromex.frames.exception.baseExp;

import java.io.PrintStream;
import java.text.MessageFormat;

import selromex.frames.exception.bean.ExceptionInfo;
import selromex.frames.exception.config.ExpMsgResoureConfig;
import selromex.frames.exception.support.ExceptionUtil;
import selromex.frames.exception.support.ExpHandlerFactory;

public class SystemException extends RuntimeException {
	private static final long serialVersionUID = -8747842186943891183L;

	protected String exceptionMessage;
	protected String context;
	protected String msgCode;
	protected Object[] args;
	
	public SystemException(String message) {
		super(message);
			exceptionMessage = message;
	}

	public SystemException(Throwable cause, String message) {
		super(message, cause);
			exceptionMessage = message;
	}
	
	/**
	 * msgCode is a MessageFormat pattern such as "{0} failed", which with args {"load"} gives
	 * "load failed".
	 */
	public SystemException(String msgCode, Object[] args, String context) {
		this.msgCode = msgCode;
		this.args = args;
		this.context = context;
	}

	@Override
	public String toString() {
		String s = getClass().getName();
		String message = getMessage();
		return (message != null) ? (s + ": " + message) : s;
	}

	@Override
	public String getMessage() {
		if (exceptionMessage != null) 
			return exceptionMessage;
		
		// Only when no pattern was supplied is the configured message code resolved for this
		// context. A missing entry or missing text leaves the message null.
		if (msgCode == null) {
			ExceptionInfo info = ExceptionUtil.getExceptionInfo(this);
			if (info == null)
				return null;
			String _msgCode = info.getMessageCode();
			msgCode = ExpMsgResoureConfig.getInstance().getMessage(_msgCode, context);
			if (msgCode == null)
				return null;
		}
		// Stored so that later calls return it without formatting again.
		exceptionMessage = MessageFormat.format(msgCode, args);
		
		return exceptionMessage;
	}

	@Override
	public void printStackTrace() {
		ExpHandlerFactory.getInstance().handleException(this);
	}

	/**
	 * The stream is ignored, so output goes wherever the factory's handler sends it.
	 */
	@Override
	public void printStackTrace(PrintStream s) {
		printStackTrace();
	}
}
