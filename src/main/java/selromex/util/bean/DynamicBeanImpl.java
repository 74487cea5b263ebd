package selromex.util.bean;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import selromex.frames.base.tablexml.model.BaseXmlModel;

/**
 * <p>
 * Title: 动态Bean
 * </p>
 * <p>
 * Description: 可以动态设定属性、动态增加新属性
 * </p>
 */
public class DynamicBeanImpl extends BaseXmlModel implements DynamicBean, Map {
	private static final long serialVersionUID = -5970500307239586606L;

	private static final boolean debug = false;

	//基类对象
	private Object baseObject;

	//所有属性的类型
	private Map<String, Class<?>> allPropTypeMap = new HashMap<String, Class<?>>();

	//动态属性(基类对象中没有的)的属性值Map
	private Map<String, Object> extPropValueMap = new HashMap<String, Object>();

	//未声明类型的属性的属性值，key为属性名
	private Map<String, Object> tempPropValueMap = new HashMap<String, Object>();

	//基类的属性描述
	private transient Map<String, PropertyDescriptor> descriptors;

	public DynamicBeanImpl() {
		this.baseObject = this;
		initialize(this.getClass());
	}

	public DynamicBeanImpl(Object baseObject) {
		this.baseObject = baseObject;
		initialize(baseObject.getClass());
	}

	private void initialize(Class clazz) {
		PropertyDescriptor pds[] = null;
		try {
			BeanInfo beaninfo = Introspector.getBeanInfo(clazz);
			pds = beaninfo.getPropertyDescriptors();
		} catch (IntrospectionException e) {
			pds = new PropertyDescriptor[0];
		}

		descriptors = new HashMap<String, PropertyDescriptor>();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getName().equals("class") || pds[i].getName().equals("empty")) {
				continue;
			}
			allPropTypeMap.put(pds[i].getName(), pds[i].getPropertyType());
			descriptors.put(pds[i].getName(), pds[i]);
		}
	}

	/**
	 * 获得属性值
	 * @param propName  属性名
	 * @return  属性值
	 */
	public Object get(String propName) {
		if (propName == null)
			throw new IllegalArgumentException("porpName is NULL!");
		if (allPropTypeMap.get(propName) == null) {
			return tempPropValueMap.get(propName);
		}

		PropertyDescriptor descriptor = getPropertyDescriptor(propName);
		if (descriptor != null) {
			//静态属性
			if (descriptor.getReadMethod() != null)
				return readProperty(descriptor);
			else {
				return null;
			}

		}
		//动态属性
		return extPropValueMap.get(propName);
	}

	/**
	 * 设置属性值
	 * @param propName java.lang.String
	 * @param value java.lang.Object
	 */
	public void set(String propName, Object value) {
		if (propName == null)
			throw new IllegalArgumentException("porpName is NULL!");
		if (allPropTypeMap.get(propName) == null) {
			tempPropValueMap.put(propName, value);
		}

		PropertyDescriptor descriptor = getPropertyDescriptor(propName);
		if (descriptor != null) {
			//静态属性
			writeProperty(descriptor, convert(value, allPropTypeMap.get(propName)));
		} else {
			//动态属性
			extPropValueMap.put(propName, convert(value, allPropTypeMap.get(propName)));
		}

	}

	/**
	 * 增加新属性，如果属性已经存在，则覆盖掉原有属性的信息
	 * @param propName 属性名称
	 * @param propType 属性的数据类型
	 */

	public void declare(String propName, Class propType) {
		if (propName == null)
			throw new IllegalArgumentException("porpName is NULL!");
		if (getPropertyDescriptor(propName) != null) {
			throw new IllegalArgumentException("Can't change static property[" + propName + "]'s data type.");
		}
		if (propType == null) {
			allPropTypeMap.remove(propName);
		} else {
			allPropTypeMap.put(propName, propType);
		}
	}

	/**
	 * @param classify  0:所有属性、1:静态属性、2:动态属性
	 * @return
	 */
	public Map<String, Class> describe(int classify) {
		if (descriptors == null)
			initialize(baseObject.getClass());

		if (classify == CLY_ALL_PROPERTIES) {
			return new HashMap<String, Class>(allPropTypeMap);
		} else if (classify == CLY_STATIC_PROPS) {
			Map<String, Class> staticProps = new HashMap<String, Class>();
			for (String propName : descriptors.keySet()) {
				staticProps.put(propName, allPropTypeMap.get(propName));
			}
			return staticProps;
		} else if (classify == CLY_DYNAMIC_PROPS) {
			Map<String, Class> dynamicProps = new HashMap<String, Class>(allPropTypeMap);
			for (String propName : descriptors.keySet()) {
				dynamicProps.remove(propName);
			}
			return dynamicProps;
		} else {
			return new HashMap<String, Class>();
		}
	}

	/**
	 * 取得属性propName的描述，只取得静态描述
	 * 
	 * @param propName
	 * @return
	 */
	private PropertyDescriptor getPropertyDescriptor(String propName) {
		if (descriptors == null)
			initialize(baseObject.getClass());

		return descriptors.get(propName.trim());
	}

	/**
	 * @param propName java.lang.Object
	 * @return java.lang.Object
	 */
	public Object get(Object propName) {
		if (propName == null)
			throw new IllegalArgumentException("key is NULL!");
		return get(propName.toString());
	}

	/**
	 * @param propName java.lang.Object
	 * @param value java.lang.Object
	 * @return java.lang.Object
	 */
	public Object put(Object propName, Object value) {
		if (propName == null)
			throw new IllegalArgumentException("key is NULL!");
		Object old = get(propName);//由于propName可能多种多样，这里强制转换成String
		set(propName.toString(), value);
		return old;
	}

	/**
	 * @param entries java.util.Map
	 */
	public void putAll(Map entries) {
		if (entries == null)
			return;
		for (Object propName : entries.keySet()) {
			put(propName, entries.get(propName));
		}
	}

	/**
	 * @param propName java.lang.Object
	 * @return java.lang.Object
	 */
	public Object remove(Object propName) {
		Object oldValue = get(propName);
		put(propName, null);
		return oldValue;
	}

	/*
	 * 首先要说明的是该方法只是把所有的属性值设为空,而不是把属性去掉.
	 * @see java.util.Map#clear()
	 */
	public void clear() {
		for (Object propName : keySet()) {
			put(propName, null);
		}
	}

	/**
	 * @param propName java.lang.Object
	 * @return boolean
	 */
	public boolean containsKey(Object propName) {
		boolean result = false;

		for (Object name : keySet()) {
			if (name.equals(propName)) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * @param value java.lang.Object
	 * @return boolean
	 */
	public boolean containsValue(Object value) {
		boolean result = false;
		for (Object propName : keySet()) {
			if (get(propName) == null && value == null) {
				result = true;
				break;
			} else if (get(propName) != null && get(propName).equals(value)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * @return java.util.Set
	 */
	public Set keySet() {
		//已声明类型的属性，加上未声明类型而设过值的属性
		Set<String> keys = new HashSet<String>(allPropTypeMap.keySet());
		keys.addAll(tempPropValueMap.keySet());
		return keys;
	}

	/**
	 * @return java.util.Collection
	 */
	public Collection values() {
		List<Object> result = new ArrayList<Object>();
		for (Object key : this.keySet()) {
			result.add(get(key));
		}

		return result;
	}

	/**
	 * @return java.util.Set
	 */
	public Set entrySet() {
		Map tempMap = new HashMap<Object, Object>();
		for (Object key : keySet()) {
			tempMap.put(key, get(key));
		}
		return tempMap.entrySet();
	}

	public boolean isEmpty() {
		boolean result = true;

		for (Object key : keySet()) {
			if (get(key) != null) {
				result = false;
				break;
			}
		}

		return result;
	}

	public int size() {
		return keySet().size();
	}

	//==============以下辅助方法==============================================

	private Object readProperty(PropertyDescriptor descriptor) {
		try {

			Method method = descriptor.getReadMethod();
			if (method == null) {
				throw new UnsupportedOperationException("Property '" + descriptor.getName() + "' is not readable");
			}
			return method.invoke(baseObject);
		} catch (Exception e) {
			throw new RuntimeException("Exception reading property '" + descriptor.getName() + "': " + e.getMessage());
		}
	}

	private void writeProperty(PropertyDescriptor descriptor, Object value) {
		try {
			Method method = descriptor.getWriteMethod();
			if (method == null) {
				throw new UnsupportedOperationException("Property '" + descriptor.getName() + "' is not writeable");
			}
			method.invoke(this.baseObject, new Object[] { value });
		} catch (Exception e) {
			throw new RuntimeException("Exception writing property '" + descriptor.getName() + "': " + e.getMessage());
		}
	}

	/**
	 * 数据类型转换
	 * 
	 * @param object
	 * @param toType
	 * @return
	 */
	private Object convert(Object object, Class<?> toType) {
		//toType=目的类型

		if (toType == null) { //不设置，直接返回
			return object;
		}

		if (object == null) { //空值
			return toType.isPrimitive() ? convertNullToPrimitive(toType) : null; //处理系统封装类
		}

		if (toType.isAssignableFrom(object.getClass())) { //原值类型兼容目的类型
			return object; //不转换，直接返回
		}

		if (isBasicDataType(toType)) { //系统封装类型
			if ((object instanceof String) && (((String) object).trim().equals("")) && toType.isPrimitive()) {
				return convertNullToPrimitive(toType);
			}
			return convertStringToBasic(object, toType);
		}

		throw new IllegalArgumentException("Unsupported convertion: " + object.getClass().getName() + "-->" + toType.getName());
	}

	private boolean isBasicDataType(Class toType) {
		if ((toType == Boolean.TYPE) || (toType == Boolean.class))
			return true;
		if ((toType == Character.TYPE) || (toType == Character.class))
			return true;
		if ((toType == Byte.TYPE) || (toType == Byte.class))
			return true;
		if ((toType == Short.TYPE) || (toType == Short.class))
			return true;
		if ((toType == Integer.TYPE) || (toType == Integer.class))
			return true;
		if ((toType == Long.TYPE) || (toType == Long.class))
			return true;
		if ((toType == Float.TYPE) || (toType == Float.class))
			return true;
		if ((toType == Double.TYPE) || (toType == Double.class))
			return true;
		if (toType == String.class)
			return true;
		if ((toType == java.math.BigDecimal.class) || (toType == java.math.BigInteger.class))
			return true;
		if ((toType == java.sql.Date.class) || (toType == java.sql.Time.class) || (toType == java.sql.Timestamp.class))
			return true;
		if (toType == java.io.File.class)
			return true;
		if (toType == java.net.URL.class)
			return true;

		return false;
	}

	private Object convertNullToPrimitive(Class toType) {
		if (toType == Boolean.TYPE)
			return Boolean.FALSE;
		if (toType == Character.TYPE)
			return new Character('\u0000');
		if (toType == Byte.TYPE)
			return new Byte((byte) 0);
		if (toType == Short.TYPE)
			return new Short((short) 0);
		if (toType == Integer.TYPE)
			return new Integer(0);
		if (toType == Long.TYPE)
			return new Long(0L);
		if (toType == Float.TYPE)
			return new Float(0.0F);
		if (toType == Double.TYPE)
			return new Double(0D);
		return null;
	}

	private Object convertStringToBasic(Object object, Class toType) {

		if ((toType == Boolean.TYPE) || (toType == Boolean.class))
			return Boolean.valueOf(object.toString());
		if ((toType == Character.TYPE) || (toType == Character.class))
			return new Character(object.toString().charAt(0));
		if ((toType == Byte.TYPE) || (toType == Byte.class))
			return new Byte(object.toString());
		if ((toType == Short.TYPE) || (toType == Short.class))
			return new Short(object.toString());
		if ((toType == Integer.TYPE) || (toType == Integer.class))
			return new Integer(object.toString());
		if ((toType == Long.TYPE) || (toType == Long.class))
			return new Long(object.toString());
		if ((toType == Float.TYPE) || (toType == Float.class))
			return new Float(object.toString());
		if ((toType == Double.TYPE) || (toType == Double.class))
			return new Double(object.toString());

		if (toType == BigDecimal.class)
			return new BigDecimal(object.toString());
		if (toType == BigInteger.class)
			return new BigInteger(object.toString());

		if (toType == String.class)
			return object.toString();
		if (toType == java.sql.Date.class)
			return java.sql.Date.valueOf(object.toString());
		if (toType == java.sql.Time.class)
			return java.sql.Time.valueOf(object.toString());
		if (toType == java.sql.Timestamp.class)
			return java.sql.Timestamp.valueOf(object.toString());
		if (toType == java.io.File.class)
			return new java.io.File(object.toString());
		if (toType == java.net.URL.class) {
			try {
				return new java.net.URL(object.toString());
			} catch (java.net.MalformedURLException e) {
				throw new IllegalArgumentException("Invalid URL: " + object, e);
			}
		}
		return null;
	}

	//测试
	public static void main(String[] args) {
		new DynamicBeanImpl();
	}

}
