package selromex.frames.exception.handler;

public interface IExceptionHandler {
	
	/**
	 * 
	 * 处理异常的方法.
	 *  
	 * @param exp 异常类
	 * 
	 */
	public void handleException(Throwable exp);
}
