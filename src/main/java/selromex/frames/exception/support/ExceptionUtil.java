/*
 * Static helpers that format, classify and log exceptions. getClassName produces the key that
 * getExceptionInfo uses to query ExceptionInfoCache, and logException maps a logging-type string
 * to an SLF4J level. getExceptionLog builds a multi-line report from getClassName and one of the
 * getDetailedMessage overloads. Whether those messages include a stack trace depends on the
 * ExceptionInfo.isExpDebug flag.
 */
package selromex.frames.exception.support;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.exception.baseExp.BaseAppException;
import selromex.frames.exception.bean.ExceptionInfo;

/**
 * 异常工具类
 *
 */
public class ExceptionUtil {
	
	// Logging Type
	public static final String LOGTYPE_ERROR = "error";
	public static final String LOGTYPE_DEBUG = "debug";
	public static final String LOGTYPE_INFO = "info";
	public static final String LOGTYPE_NOLOG = "nologging";

	/** Max length to log message */
	public final static int EXCEPTION_TRACE_LENGTH = 4000;

	/**
	 * Platform line separator placed between every section of the built messages.
	 */
	private static final String SEP = System.getProperty("line.separator");

	/**
	 * Initial buffer size. 
	 */
	private static final int INIT_BUFFER_SIZE = 1024;

	/**
	 * 得到详细叙述异常的消息
	 * 
	 * @param exception 需要得到详细叙述异常消息的异常对象
	 * @return 返回详细叙述异常的消息字符串
	 */
	public static String getDetailedMessage(BaseAppException exception) {

		StringBuffer msg = new StringBuffer(INIT_BUFFER_SIZE);
		if (exception.getMessage() != null) {

			msg.append(exception.getMessage());
		}
		msg.append(SEP);

		// With the debug flag off, the result is the message followed by one separator; a null
		// message gives only the separator.
		if (!ExceptionInfo.isExpDebug) {
			return msg.toString();
		}

		// The printed trace begins with the exception's toString, so the text reads "Caused by: "
		// followed by the class, the message and the frames.
		msg.append("Exception Stack Trace: ").append(SEP).append("Caused by: ");
		try {
			StringWriter sw = new StringWriter(INIT_BUFFER_SIZE);
			PrintWriter pw = new PrintWriter(sw);
			exception.printStackTrace(pw);
			msg.append(sw.toString());
			sw.close();
		} catch (Exception e) {
			// If writing the trace fails, the exception's toString is appended in its place.
			msg.append(exception.toString());
		}
		return msg.toString();
	}

	/**
	 * Builds the same text as the BaseAppException overload for any Throwable, using default
	 * buffer sizes.
	 */
	public static String getDetailedMessage(Throwable exp) {

		StringBuffer msg = new StringBuffer();
		if (exp.getMessage() != null) {

			msg.append(exp.getMessage());
		}
		msg.append(SEP);

		if (!ExceptionInfo.isExpDebug) {

			return msg.toString();
		}

		msg.append("Exception Stack Trace: ").append(SEP).append("Caused by: ");
		try {

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			exp.printStackTrace(pw);
			msg.append(sw.toString());
			sw.close();

		} catch (Exception e) {

			msg.append(exp.toString());
		}
		return msg.toString();
	}
	
	
	/**
	 * Application exceptions are keyed by simple name and all others by full name. For example,
	 * a.b.FooException gives FooException when it extends BaseAppException, and a.b.FooException
	 * otherwise. A name with no dot stays whole, because lastIndexOf returns -1.
	 */
	public static String getClassName(Throwable e){
	
		String className = e.getClass().getName();
		String errId = className;		
		if (e instanceof BaseAppException) {
				int i = className.lastIndexOf('.');
				errId = className.substring(i + 1);
		}
		return errId;
	}

	/**
	 * 设置打印异常的LOG
	 * 
	 * @param exp 异常对象
	 * @return 处理后的异常跟踪信息
	 */
	public static String getExceptionLog(Throwable exp) {

		String errorId = getClassName(exp);
		String detailedMessage = null;
		String exceptionMsg;
		if (exp instanceof BaseAppException) {

			BaseAppException ie = (BaseAppException) exp;
			detailedMessage = getDetailedMessage(ie);
			exceptionMsg = ie.getMessage();
		} else {

			detailedMessage = getDetailedMessage(exp);
			exceptionMsg = exp.getMessage();
		}

		StringBuffer lBuffer = new StringBuffer(INIT_BUFFER_SIZE);
		lBuffer.append(SEP).append("Exception Class: ");
		lBuffer.append(errorId);
		lBuffer.append(SEP);
		lBuffer.append("EXCEPTION MESSAGE: ");
		// A null message is appended as the text "null".
		lBuffer.append(exceptionMsg);
		lBuffer.append(SEP);
		lBuffer.append(detailedMessage);
		lBuffer
				.append(
						"------------------------------------------------------------------")
				.append(SEP);
		return lBuffer.toString();
	}

	/**
	 * 
	 * 得到异常描述信息 I<code>ExceptionInfo</code> 的具体实现
	 * 
	 * @param exp
	 *            异常
	 * @return 异常描述信息,找不到时为null
	 */
	public static ExceptionInfo getExceptionInfo(Throwable exp) {
		ExceptionInfoCache ecache = ExceptionInfoCache.getInstance();
		// The key comes from getClassName, so cache entries for application exceptions must be
		// stored under their simple names.
		return ecache.getExceptionInfo(getClassName(exp));
	}

	/**
	 * 按照loggingType的标志等级打印日志
	 * 
	 * @param clazz 日志所属的类
	 * @param th 异常Throwable对象
	 * @param loggingType 日志等级标志
	 */
	public static void logException(Class clazz, Throwable th, String loggingType) {

		Logger logger = LoggerFactory.getLogger(clazz);
		String exceptionTrace = th.getMessage();

		// nologging returns without logging. A null or unrecognised type falls through to error;
		// because equals is called on the constants, a null type raises no exception.
		if (LOGTYPE_NOLOG.equals(loggingType))
			return;
		if (LOGTYPE_ERROR.equals(loggingType))
			logger.error(exceptionTrace, th);
		else if (LOGTYPE_INFO.equals(loggingType))
			logger.info(exceptionTrace, th);
		else if (LOGTYPE_DEBUG.equals(loggingType))
			logger.debug(exceptionTrace, th);
		else
			logger.error(exceptionTrace, th);

	}

	/**
	 * Shorthand that always logs at error level.
	 */
	public static void logException(Class clazz, Throwable th) {
		logException(clazz, th, LOGTYPE_ERROR);
	}

}
