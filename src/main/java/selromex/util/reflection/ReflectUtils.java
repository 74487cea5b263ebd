/*
 * Reads, writes and invokes members by name through reflection. Each lookup searches the object's
 * class, then each superclass in turn, until one declares the member. The lookup methods return
 * null on a miss, while the set, get and invoke methods turn a missing member or a reflective
 * failure into a SystemException that names the class and member.
 */
package selromex.util.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import selromex.frames.exception.baseExp.SystemException;

/**
 * 反射工具类，字段和方法的查找会沿父类向上进行
 */
public class ReflectUtils {

	/**
	 * 直接设置对象的字段值，无视private/protected修饰符
	 */
	public static void setFieldValue(Object obj, String fieldName, Object value) {
		Field field = getAccessibleField(obj, fieldName);
		try {
			field.set(obj, value);
		} catch (IllegalAccessException e) {
			throw new SystemException(e, "设置" + obj.getClass().getName() + "的字段" + fieldName + "失败");
		}
	}

	/**
	 * 直接读取对象的字段值，无视private/protected修饰符
	 */
	public static Object getFieldValue(Object obj, String fieldName) {
		Field field = getAccessibleField(obj, fieldName);
		try {
			return field.get(obj);
		} catch (IllegalAccessException e) {
			throw new SystemException(e, "读取" + obj.getClass().getName() + "的字段" + fieldName + "失败");
		}
	}

	/**
	 * 查找对象(含父类)声明的字段，找不到时返回null
	 */
	public static Field getDeclaredField(Object obj, String fieldName) {
		// A null obj throws NullPointerException here. The first class up the chain that declares
		// the name wins, so a subclass field hides a same-named superclass field; the loop ends
		// after Object.
		for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				return clazz.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				// 在父类中继续查找
			}
		}
		return null;
	}

	/**
	 * 查找对象(含父类)声明的方法，找不到时返回null
	 */
	public static Method getDeclaredMethod(Object obj, String methodName, Class<?>... parameterTypes) {
		for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				// Parameter types must equal the declared ones exactly; a method declared with
				// Object is not found when String.class is passed.
				return clazz.getDeclaredMethod(methodName, parameterTypes);
			} catch (NoSuchMethodException e) {
				// 在父类中继续查找
			}
		}
		return null;
	}

	/**
	 * 调用对象(含父类)声明的方法，无视private/protected修饰符
	 */
	public static Object invokeMethod(Object obj, String methodName, Class[] parameterTypes, Object[] args) {
		Method method = getDeclaredMethod(obj, methodName, parameterTypes);
		if (method == null) {
			throw new SystemException("在" + obj.getClass().getName() + "里找不到方法" + methodName);
		}
		// Allows private and protected methods, including ones found in superclasses, to be
		// called.
		method.setAccessible(true);
		try {
			// Any failure, including an exception thrown by the method itself (wrapped by invoke),
			// is rethrown as SystemException.
			return method.invoke(obj, args);
		} catch (Exception e) {
			throw new SystemException(e, "调用" + obj.getClass().getName() + "的方法" + methodName + "失败");
		}
	}

	/**
	 * Shared by setFieldValue and getFieldValue. It fails fast when no class in the chain declares
	 * the field, and it makes the field accessible so that private fields can be read and written.
	 */
	private static Field getAccessibleField(Object obj, String fieldName) {
		Field field = getDeclaredField(obj, fieldName);
		if (field == null) {
			throw new SystemException("在" + obj.getClass().getName() + "里找不到字段" + fieldName);
		}
		field.setAccessible(true);
		return field;
	}
}
