/*
 * Supplies exception handlers: either one shared FileLogExceptionHandler, or a new instance of a
 * handler class named by string. A null name gives null. A class that cannot be loaded,
 * instantiated or cast is logged and also gives null.
 */
package selromex.frames.exception.support;

import selromex.frames.exception.handler.IExceptionHandler;
import selromex.frames.exception.handler.impl.FileLogExceptionHandler;

/**
 * <code>ExceptionHandler</code>工厂类
 * 
 */
public class ExpHandlerFactory {

	private static IExceptionHandler iexHandler = new FileLogExceptionHandler();

	/**
	 * 给出默认的异常处理方法,异常仅通过<code>FileLogExceptionHandler</code>处理异常
	 * 并没有给出根据模块配置的类型
	 * 
	 */
	public static IExceptionHandler getInstance() {
		return iexHandler;
	}

	/**
	 * 给出根据模块配置的类型处理异常
	 * 
	 * @param exceptionHandlerType 处理异常的类型名称
	 * 
	 */
	public static IExceptionHandler getInstance(String exceptionHandlerType) {

		if (exceptionHandlerType != null) {

			try {

				// This needs an accessible no-argument constructor, and a new instance is created
				// on every call.
				return (IExceptionHandler) Class.forName(exceptionHandlerType)
						.newInstance();
			} catch (Exception e) {

				// A null logging type makes logException fall back to error level.
				ExceptionUtil.logException(ExpHandlerFactory.class, e, null);

				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
