/*
 * A Spring after-returning advice whose hook runs after a target method returns normally. Its body
 * is empty.
 */
package selromex.frames.log;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;

public class AfterAdvice implements AfterReturningAdvice {

	/**
	 * 在目标方法执行成功之后织入
	 */
	@Override
	public void afterReturning(Object returnValue, Method method,
			Object[] args, Object target) throws Throwable {
	}
}
