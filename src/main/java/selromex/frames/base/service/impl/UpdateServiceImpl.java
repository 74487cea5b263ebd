/*
 * Abstract variant of GenericServiceImpl that makes subclasses implement updateAllById themselves,
 * replacing the interceptor-wrapped version.
 */
package selromex.frames.base.service.impl;

import java.io.Serializable;

import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.BusinessException;

public abstract class UpdateServiceImpl<T extends BaseModel, ID extends Serializable>
		extends GenericServiceImpl<T, ID> {

	public abstract void updateAllById(T model) throws BusinessException;

}
