/*
 * Hooks that run before and after an intercepted service method and receive the call's arguments
 * as varargs; either hook may throw BusinessException. setService gives the hook access to the
 * intercepted service.
 */
package selromex.frames.base.service;

import java.io.Serializable;

import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.BusinessException;

public interface InterceptService {

	/**
	 * 方法调用前执行此方法
	 */
	void before(Object... args) throws BusinessException;

	/**
	 * 方法执行后执行此方法
	 */
	void after(Object... args) throws BusinessException;

	/**
	 * 需要获取被拦截的service
	 * 
	 * @param service
	 */
	void setService(GenericService<BaseModel, Serializable> service);

}
