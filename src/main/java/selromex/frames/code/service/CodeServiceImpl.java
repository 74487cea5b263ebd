/*
 * Reads the code entries of one dictionary through the inherited generic list query and offers
 * them as a list or as a code-to-name map, with children and getMap only forwarding to getCodeList
 * and getCodeMap.
 */
package selromex.frames.code.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.code.model.SysCode;
import selromex.frames.exception.baseExp.BusinessException;

public class CodeServiceImpl extends GenericServiceImpl<SysCode, Integer> implements CodeService {

	public List<SysCode> children(String dictid) {
		return getCodeList(dictid);
	}

	public Map<String, String> getMap(String dictid) {
		return getCodeMap(dictid);
	}

	public List<SysCode> getCodeList(String dictId) {
		List<SysCode> list = new ArrayList<SysCode>();
		// A null, empty or whitespace-only id skips the query and returns an empty list, so
		// callers never receive null.
		if (StringUtils.isNotBlank(dictId)) {
			try {
				Condition cond = new Condition();
				cond.addOrder(Order.asc("sequence"));
				cond.addCriterion("DICTID", "=", dictId);
				list = super.list(cond);
			} catch (BusinessException e) {
				throw new RuntimeException("获取字典标识为[" + dictId + "]的代码失败", e);
			}
		}
		return list;
	}
	
	public Map<String, String> getCodeMap(String dictId) {
		// The LinkedHashMap keeps the sequence order of the list, and if two rows share a code the
		// later name wins while the key keeps its first position.
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (StringUtils.isNotBlank(dictId)) {
			List<SysCode> list = getCodeList(dictId);
			for (SysCode code : list) {
				map.put(code.getCode(), code.getName());
			}
			return map;
		}
		return map;
	}
}
