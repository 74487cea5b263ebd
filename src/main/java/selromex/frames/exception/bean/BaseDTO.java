/*
 * Empty serializable base class for data transfer objects.
 */
package selromex.frames.exception.bean;

import java.io.Serializable;

/**
 * 数据传输对象的基类
 */
public class BaseDTO implements Serializable {
	private static final long serialVersionUID = 1L;
}
