/*
 * Abstract variant of GenericServiceImpl that makes subclasses supply their own page(Condition,
 * pageNo, pageSize) instead of the inherited baseService paging.
 */
package selromex.frames.base.service.impl;

import java.io.Serializable;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.model.BaseModel;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.util.page.Page;

/**
 * 只有分页查询列表
 */
public abstract class PageListService<T extends BaseModel, ID extends Serializable>
		extends GenericServiceImpl<T, ID> {

	public abstract Page<T> page(Condition cond, int pageNo, int pageSize)
			throws BusinessException;
}
