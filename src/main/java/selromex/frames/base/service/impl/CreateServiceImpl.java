/*
 * Re-declares create as abstract over GenericServiceImpl, so a concrete subclass must supply its
 * own create while inheriting the other operations.
 */
package selromex.frames.base.service.impl;

import java.io.Serializable;

import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.BusinessException;

public abstract class CreateServiceImpl<T extends BaseModel, ID extends Serializable>
		extends GenericServiceImpl<T, ID> {

	@Override
	public abstract ID create(T obj) throws BusinessException;
	
}
