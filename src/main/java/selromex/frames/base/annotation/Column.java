/*
 * Runtime-visible method annotation carrying a column name, empty by default, and a flag marking
 * whether the property is a database field.
 */
package selromex.frames.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 与数据库对应的属性
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface Column {
	 String name() default "";	//字段名称
	 boolean isField() default true; //是否是数据库字段 如果为false，则不设置到实体里
}
