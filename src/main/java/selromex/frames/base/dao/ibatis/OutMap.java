/*
 * HashMap that upper-cases String keys on put and get, so put("userName", 1) stores "USERNAME" and
 * get("username") returns 1. Keys that are not Strings, including null, pass through unchanged.
 */
package selromex.frames.base.dao.ibatis;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * String类型的key转换为大写的Map
 */
public class OutMap<K, V> extends HashMap<K, V> implements Map<K, V> {
	private static final long serialVersionUID = -1858941729412890335L;
	
	@Override
	public V get(Object key) {
		if(key instanceof String)
			return super.get(StringUtils.upperCase(String.valueOf(key)));
		else
			return super.get(key);
	}

	@Override
	public V put(K key, V value) {
		if(key instanceof String)
			return super.put((K) StringUtils.upperCase(String.valueOf(key)),value);
		else
			return super.put(key,value);
	}
}
