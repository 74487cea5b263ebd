/*
 * Deletes dictionary records together with the SysCode rows that point at them. Every public
 * removal path clears those dependent code rows first and then hands the dictionary removal to the
 * generic parent service. Each removal runs inside a transaction, joining the caller's transaction
 * if one is already open.
 */
package selromex.frames.code.service;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.code.model.SysCode;
import selromex.frames.code.model.SysDict;
import selromex.frames.exception.baseExp.BusinessException;

public class DictServiceImpl extends GenericServiceImpl<SysDict, String> {
	
	/**
	 * Deletes the code rows whose dictid column equals this single dictionary key. This is enough
	 * for removal by id because the key is already known.
	 */
	private void removeRelaData(String dictId) throws BusinessException {
		Condition cond = new Condition();
		cond.addCriterion("dictid", "=", dictId);
		baseService.remove(SysCode.class, cond);
	}
	
	/**
	 * Looks up the keys of every dictionary matching the condition through listKey, then deletes
	 * code rows whose DICTID is in that list. It must run before the parent removal, because once
	 * the dictionaries are gone listKey would find nothing.
	 */
	private void removeRelaData(Condition cond) throws BusinessException {
		List<String> dictIdList = listKey(cond);
		Condition codeCond = new Condition();
		codeCond.addCriterion("DICTID", dictIdList);
		baseService.remove(SysCode.class, codeCond);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void remove(Condition cond) throws BusinessException {
		removeRelaData(cond);
		super.remove(cond);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void remove(SysDict obj) throws BusinessException {
		// Turns the object into a condition so that the dependent codes can be found the same way
		// as in removal by condition.
		Condition cond = new Condition(obj);
		removeRelaData(cond);
		super.remove(obj);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeById(String id) throws BusinessException {
		removeRelaData(id);
		super.removeById(id);
	}
}
