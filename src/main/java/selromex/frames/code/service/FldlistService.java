package selromex.frames.code.service;

import java.util.List;

import selromex.frames.code.model.Fldlist;
import selromex.frames.code.model.FldlistKey;

public interface FldlistService {
	
	/**
	 * 获取所有代码列表
	 * 
	 * @return
	 */
	public List<Fldlist> takeFldlists();
	
	/**
	 * 获取指定代码列表
	 * 
	 * @return
	 */
	public Fldlist takeFldlist(FldlistKey fldKey);
	
	/**
	 * 保存或更新列表
	 * 
	 * @param fldlist
	 */
	public void saveFldlist(Fldlist fldlist);
	
	/**
	 * 删除指定的列表
	 * @param fldKey
	 */
	public void deleteFldlist(FldlistKey fldKey);

}
