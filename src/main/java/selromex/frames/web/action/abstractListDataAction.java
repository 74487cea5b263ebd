package selromex.frames.web.action;

import selromex.frames.base.model.BaseModel;

/**
 * 与【ListDataAction】没有区别，只是同时实现了【IListDataAction】接口
 */
public abstract class abstractListDataAction<T extends BaseModel> extends ListDataAction<T> implements IListDataAction{
	
}
