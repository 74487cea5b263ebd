/*
 * Static holder of the Spring ApplicationContext, so code outside the container can look up beans
 * by name or by class. Spring fills it by calling setApplicationContext on this bean, or code can
 * call setApplicationContenxt directly. If neither has happened, the first getBean builds a
 * FileSystemXmlApplicationContext from Constant.SPRING_CONTEXTS. The holder is one static field,
 * so the last context set replaces any earlier one.
 */
package selromex.util.applicationContext;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import selromex.frames.base.constant.Constant;

/**
 * 方便Spring上下文中对象的访问
 */
public class SpringBeanFactory implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	/**
	 * 设置Spring上下文
	 * 
	 * @param act
	 *            --ApplicationContext 上下文对象
	 */
	public static void setApplicationContenxt(ApplicationContext act) {
		applicationContext = act;
	}

	/**
	 * 获取Spring上下文中的对象。上下文未设置时按配置文件创建。
	 * 
	 * @param beanName
	 *            --Spring容器中的对象
	 * @return 与beanName相匹配的对象
	 */
	public static Object getBean(String beanName) {
		if (applicationContext == null) {
			applicationContext = new FileSystemXmlApplicationContext(Constant.SPRING_CONTEXTS);
		}
		return applicationContext.getBean(beanName);
	}

	/**
	 * 根据类型获取bean，bean名称为首字母小写的类名
	 * 
	 * @param beanCls
	 * @return 与类名相匹配的对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(Class<T> beanCls) {
		String clsName = beanCls.getSimpleName();
		// Example: class CodeService maps to the bean name codeService; a one-letter class name
		// still works because substring(1) is then empty.
		String beanName = clsName.substring(0, 1).toLowerCase() + clsName.substring(1, clsName.length());
		return (T) getBean(beanName);
	}

	/**
	 * 在启动Spring的时候，默认ApplicationContextAware接口的setApplicationContext被调用。
	 * 
	 * @param context
	 *            --ApplicationContext 上下文对象
	 */
	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

}
