package selromex.util.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>
 * Title: 动态Bean
 * </p>
 * <p>
 * Description: 可以动态设定属性、动态增加新属性
 * </p>
 */

public interface DynamicBean extends Serializable {
	public static final int CLY_ALL_PROPERTIES = 0;
	public static final int CLY_STATIC_PROPS = 1;
	public static final int CLY_DYNAMIC_PROPS = 2;

	/**
	 * 获得属性的值
	 * @param propName
	 * @return
	 */
	public Object get(String propName);

	/**
	 * 设置属性的值
	 * @param propName
	 * @param value
	 */
	public void set(String propName, Object value);

	/**
	 * 增加新属性
	 * @param properyName 属性名称
	 * @param properyType 属性的数据类型
	 */

	public void declare(String properyName, Class properyType);

	/**
	 * @param classify  0:所有属性、1:静态属性、2:动态属性
	 * @return
	 */

	public Map<String, Class> describe(int classify);

}
