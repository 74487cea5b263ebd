/*
 * Abstract variant of GenericServiceImpl that makes subclasses supply their own list(Condition)
 * instead of the inherited entityClass query.
 */
package selromex.frames.base.service.impl;

import java.io.Serializable;
import java.util.List;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.BusinessException;

/**
 * 只有数据查询列表
 */
public abstract class ListServiceImpl<T extends BaseModel, ID extends Serializable>
		extends GenericServiceImpl<T, ID> {

	public abstract List<T> list(Condition cond) throws BusinessException;

}
