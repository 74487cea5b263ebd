/*
 * Property reads and writes go through one commons-beanutils BeanUtilsBean, which the static block
 * builds once with custom String, Date and BigDecimal converters, and every failure is wrapped in
 * SystemException. The Ex variants first pass the name through
 * JavaBeansUtil.getCamelCaseString(name, false) and then delegate to the plain methods. deepClone
 * copies an object graph by serializing it to memory and reading it back.
 */
package selromex.util.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.springframework.util.Assert;

import selromex.frames.exception.baseExp.SystemException;
import selromex.util.reflection.ReflectUtils;

public class MyBeanUtils {
	/**
	 * Shared by every method and assigned only in the static block, so all calls use the same
	 * converter setup.
	 */
	static BeanUtilsBean beanUtils;
	static {

		ConvertUtilsBean convertUtils = new ConvertUtilsBean();

		StringConverter stringConverter = new StringConverter();
		// Each type's default converter is deregistered, then the custom one is registered in its
		// place.
		convertUtils.deregister(String.class);
		convertUtils.register(stringConverter, String.class);
		DateConverter dateConverter = new DateConverter();
		convertUtils.deregister(Date.class);
		convertUtils.register(dateConverter, Date.class);
		// A null default value makes this converter return null instead of throwing when it cannot
		// convert the input.
		BigDecimalConverter bigDecConvert = new BigDecimalConverter(null);
		convertUtils.deregister(BigDecimal.class);
		convertUtils.register(bigDecConvert, BigDecimal.class);

		beanUtils = new BeanUtilsBean(convertUtils, new PropertyUtilsBean());
	}

	public static Class getPropertyTypeEx(Object bean, String name) {
		name = JavaBeansUtil.getCamelCaseString(name, false);
		Field field = null;
		try {
			// A thrown exception and a null field both end in SystemException, so callers never
			// get null back.
			field = ReflectUtils.getDeclaredField(bean, name);
		} catch (Exception e) {
			throw new SystemException(e, "动态取Bean:" + bean + "的属性" + name + "类时出错");
		}
		if (field == null)
			throw new SystemException("动态取Bean:" + bean + "的属性" + name + "类时出错");
		return field.getType();
	}

	public static String getPropertyEx(Object bean, String name) throws SystemException {
		name = JavaBeansUtil.getCamelCaseString(name, false);
		String res = null;
		try {
			res = getProperty(bean, name);
		} catch (Exception e) {
			throw new SystemException(e, "动态取Bean:" + bean + "的属性" + name + "值时出错");
		}
		return res;
	}

	public static String getProperty(Object bean, String name) throws SystemException {
		Object value = null;
		// A null name fails this Spring assertion with IllegalArgumentException, while an empty
		// name or a null bean returns null.
		Assert.notNull(name, "属性名称不能为空!");
		if (bean == null || "".equals(name))
			return null;
		try {
			// The result goes through the registered converters; toString below keeps the return a
			// String.
			value = beanUtils.getProperty(bean, name);
		} catch (Exception e) {
			throw new SystemException(e, "动态获取Bean:" + bean + "的属性" + name + "值时出错");
		}
		if (value == null)
			return null;
		else
			return value.toString();
	}

	public static void setPropertyEx(Object bean, String name, Object value) throws SystemException {
		name = JavaBeansUtil.getCamelCaseString(name, false);
		MyBeanUtils.setProperty(bean, name, value);
	}

	/**
	 * Java picks this overload when the value's static type is String; both overloads end in the
	 * same beanUtils.setProperty call.
	 */
	public static void setPropertyEx(Object bean, String name, String value) throws SystemException {
		name = JavaBeansUtil.getCamelCaseString(name, false);
		MyBeanUtils.setProperty(bean, name, value);
	}

	public static void setProperty(Object bean, String name, Object value) throws SystemException {
		try {
			beanUtils.setProperty(bean, name, value);
		} catch (Exception e) {
			throw new SystemException(e, "动态设置Bean:" + bean + "的属性" + name + "值时出错");
		}
	}

	public static void setProperty(Object bean, String name, String value) throws SystemException {
		try {
			beanUtils.setProperty(bean, name, value);
		} catch (Exception e) {
			throw new SystemException(e, "动态设置Bean:" + bean + "的属性" + name + "值时出错");
		}
	}

	/**
	 * Every object reachable from ob must be Serializable, or writeObject throws an IOException
	 * that becomes a SystemException.
	 */
	public static Object deepClone(Object ob) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		Object newOb = null;
		try {
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(ob);
			ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
			ObjectInputStream oi = new ObjectInputStream(bi);
			newOb = oi.readObject();
		} catch (IOException e) {
			throw new SystemException(e, "深度克隆对象:" + ob + "时出错");
		} catch (ClassNotFoundException e) {
			throw new SystemException(e, "深度克隆对象:" + ob + "时出错");
		}
		return newOb;
	}

}
