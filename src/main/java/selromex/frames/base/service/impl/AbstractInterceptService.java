/*
 * Holds the GenericService an interceptor works against; its setService matches the signature of
 * InterceptService.setService, though this class does not implement that interface.
 */
package selromex.frames.base.service.impl;

import java.io.Serializable;

import selromex.frames.base.model.BaseModel;
import selromex.frames.base.service.GenericService;

public abstract class AbstractInterceptService {
	
	private GenericService<BaseModel, Serializable> service;

	public GenericService<BaseModel, Serializable> getService() {
		return service;
	}

	public void setService(GenericService<BaseModel, Serializable> service) {
		this.service = service;
	}
}
