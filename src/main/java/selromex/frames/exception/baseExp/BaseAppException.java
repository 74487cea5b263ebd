/*
 * Checked exception whose message is either given directly or built lazily. getMessage prefers an
 * explicit message, then a message pattern held in msgCode. Failing both, it finds the exception's
 * configured ExceptionInfo and resolves its message code through ExpMsgResoureConfig using the
 * context. The pattern is filled with args through MessageFormat and cached. printStackTrace hands
 * the exception to the handler from ExpHandlerFactory instead of printing it.
 */
package selromex.frames.exception.baseExp;

import java.text.MessageFormat;

import selromex.frames.exception.bean.ExceptionInfo;
import selromex.frames.exception.config.ExpMsgResoureConfig;
import selromex.frames.exception.support.ExceptionUtil;
import selromex.frames.exception.support.ExpHandlerFactory;

public class BaseAppException extends Exception {
	private static final long serialVersionUID = -5829545098534135052L;
	
	protected String exceptionMessage;
	protected String context;
	protected String msgCode;
	protected Object[] args;
	
	public BaseAppException(String message) {
		super(message);
			exceptionMessage = message;
	}

	public BaseAppException(Throwable cause, String message) {
		super(message, cause);
			exceptionMessage = message;
	}
	
	/**
	 * Here msgCode is a MessageFormat pattern, not a message. For example, "{0} not found" with
	 * args {"user"} yields "user not found".
	 */
	public BaseAppException(String msgCode, Object[] args, String context) {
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
		
		if (msgCode == null) {
			ExceptionInfo info = ExceptionUtil.getExceptionInfo(this);
			// With no configuration for this exception the message stays null, and toString then
			// returns only the class name.
			if (info == null)
				return null;
			String _msgCode = info.getMessageCode();
			// Overwrites msgCode with the resolved pattern, so later calls skip the lookup.
			msgCode = ExpMsgResoureConfig.getInstance().getMessage(_msgCode, context);
			if (msgCode == null)
				return null;
		}
		// Caching the result here makes every later call return at the first check.
		exceptionMessage = MessageFormat.format(msgCode, args);
		
		return exceptionMessage;
	}

	@Override
	public void printStackTrace() {
		ExpHandlerFactory.getInstance().handleException(this);
	}

	/**
	 * Null when no configuration entry exists for this exception.
	 */
	public String getForwardURL() {
		ExceptionInfo expInfo = ExceptionUtil.getExceptionInfo(this);
		return (expInfo != null) ? expInfo.getForwardURL() : null;
	}
	
}
