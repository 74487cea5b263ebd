package selromex.util.generic;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具类
 */
public class GenericsUtils {

	/**
	 * 通过反射,获得定义Class时声明的父类的第一个范型参数的类型.
	 * 如 public BookManager extends GenericManager&lt;Book&gt; 返回Book.class
	 *
	 * @param clazz 要取父类范型参数的类
	 * @return 第一个范型参数的类型; 父类没有范型参数或参数不是具体的类时返回null
	 */
	public static Class getSuperClassGenricType(Class clazz) {
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return null;
		}
		Type param = ((ParameterizedType) genType).getActualTypeArguments()[0];
		if (!(param instanceof Class)) {
			return null;
		}
		return (Class) param;
	}
}
