/*
 * Holds the exception descriptions, keyed by exception id, that are parsed from /expinfo.xml when
 * the class initializes. All lookups go through the one instance created eagerly at that point. If
 * parsing throws, the map becomes null and every lookup returns null.
 */
package selromex.frames.exception.support;

import java.util.HashMap;
import java.util.Map;

import selromex.frames.exception.bean.ExceptionInfo;
import selromex.frames.exception.config.ParseExpInfoXML;

/**
 * 缓存异常描述信息的单例类
 * 
 */
public class ExceptionInfoCache {
	
	private static ExceptionInfoCache SINGLETON = new ExceptionInfoCache();											

	/**
	 * Keys must follow the id rule in ExceptionUtil.getClassName, because that is what
	 * getExceptionInfo passes in for lookup.
	 */
	private Map<String, ExceptionInfo> ecache = new HashMap<String, ExceptionInfo>(); // ExceptionId->Info

	/**
	 * 解析异常描述XML,初始化缓存;解析失败时缓存为空
	 */
	private ExceptionInfoCache() {

		try {
			ecache = ParseExpInfoXML.parseXML("/expinfo.xml");
		} catch (Throwable t) {
			// Null, rather than an empty map, marks a failed load, and getExceptionInfo checks for
			// it.
			ecache = null;
		}
	}

	/**
	 * 得到缓存异常描述信息的实例对象.默认情况下,以单件方式实现
	 */
	public static ExceptionInfoCache getInstance() {

		if (SINGLETON == null) {
			return new ExceptionInfoCache();
		}
		return SINGLETON;
	}

	/**
	 * 提供访问缓存的异常描述信息的方法.
	 * 
	 * @param errorId 需要查询异常描述的异常ID
	 * @return 返回查询到的异常描述对象
	 */
	public ExceptionInfo getExceptionInfo(String errorId) {
		if (ecache == null) {
			return null;
		}
		return ecache.get(errorId);
	}

}
