/*
 * Stores and reads field-list records through an injected BaseDao. Saving is an insert-or-update
 * decided by a lookup on the record's key.
 */
package selromex.frames.code.service;

import java.util.List;

import selromex.frames.base.dao.BaseDao;
import selromex.frames.code.model.Fldlist;
import selromex.frames.code.model.FldlistKey;

public class FldlistServiceImpl implements FldlistService {
	/**
	 * Injected through the setter, and it must be set before any other method is called.
	 */
	private BaseDao baseDao;
	
	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	public void deleteFldlist(FldlistKey fldKey) {
	
	}

	/**
	 * The record itself serves as the key for the lookup. An existing row is updated by id, and
	 * otherwise a new row is created.
	 */
	public void saveFldlist(Fldlist fldlist){
		if(takeFldlist(fldlist)!=null){
			this.baseDao.updateById(fldlist);
		}else{
			this.baseDao.create(fldlist);
		}
	}

	public Fldlist takeFldlist(FldlistKey fldKey) {
		return this.baseDao.getById(Fldlist.class, fldKey);
	}

	public List<Fldlist> takeFldlists() {
		return this.baseDao.getAll(Fldlist.class);
	}

}
