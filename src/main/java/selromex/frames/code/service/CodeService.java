/*
 * Declares lookups of the code entries that belong to one dictionary id, returned either as an
 * ordered list or as a code-to-name map, on top of the generic service for SysCode keyed by
 * Integer.
 */
package selromex.frames.code.service;

import java.util.List;
import java.util.Map;

import selromex.frames.base.service.GenericService;
import selromex.frames.code.model.SysCode;

public interface CodeService extends GenericService<SysCode, Integer> {
	
	/**
	 * 返回系代码对象集合
	 * @param dictid
	 * @return
	 */
	public List<SysCode> children(String dictid);
	/**
	 * 系代码集合
	 * @param dictid
	 * @return map
	 */
	public Map<String,String> getMap(String dictid);
		

	public List<SysCode> getCodeList(String dictId);
	
	public Map<String, String> getCodeMap(String dictId);

}
