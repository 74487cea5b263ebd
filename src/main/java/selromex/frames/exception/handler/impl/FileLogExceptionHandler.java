/*
 * Logs an exception through ExceptionUtil, taking the logger class from the exception's top stack
 * frame and the level from its cached ExceptionInfo, with error as the default level.
 */
package selromex.frames.exception.handler.impl;

import selromex.frames.exception.bean.ExceptionInfo;
import selromex.frames.exception.handler.IExceptionHandler;
import selromex.frames.exception.support.ExceptionUtil;

/**
 * 将异常信息记录到日志中的异常处理类.此类实现了 I<code>ExceptionHandler</code> 规范
 * 
 */
public class FileLogExceptionHandler implements IExceptionHandler
{	
	/**
	 * 
	 * 处理异常的方法. 此方法是I<code>ExceptionHandler</code> 类中 handleException 的具体实现
	 * 按异常描述信息中配置的日志类型记录异常,未配置时按error级别记录.
	 *  
	 * @param exp 异常类
	 * 
	 */
	public void handleException(Throwable exp)
	{
		ExceptionInfo expInfo = ExceptionUtil.getExceptionInfo(exp);
		// 无堆栈或其类无法加载时,用异常自身的类取日志
		Class clazz = exp.getClass();
		try
		{
			// Only the first frame is used because it names the class that threw; an empty stack,
			// or a class that cannot be loaded, keeps the exception's own class.
			if (exp.getStackTrace().length > 0)
				clazz = Class.forName(exp.getStackTrace()[0].getClassName());
			// 取第一行
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		if (expInfo != null)
		{
			ExceptionUtil.logException(clazz, exp, expInfo.getLoggingType());
		}
		else
		{

			ExceptionUtil.logException(clazz, exp, ExceptionUtil.LOGTYPE_ERROR);
		}
	}
}
