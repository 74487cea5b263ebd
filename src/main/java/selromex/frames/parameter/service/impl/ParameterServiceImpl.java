/*
 * Reads the parameter file once, at construction, into an in-memory Properties and answers string
 * lookups from that table.
 */
package selromex.frames.parameter.service.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.parameter.service.ParameterService;

/**
 * 系统参数服务接口实现，参数取自类路径下的/parameter.properties，文件不存在时所有参数都未设置；同名的系统属性（-D）优先
 * 
 */
public class ParameterServiceImpl implements ParameterService {

	public static final String PARAMETER_FILE = "/parameter.properties";

	private Properties parameters = new Properties();

	public ParameterServiceImpl() {
		InputStream in = ParameterServiceImpl.class.getResourceAsStream(PARAMETER_FILE);
		// A missing resource gives null and leaves the table empty. Only a read error becomes a
		// SystemException.
		if (in != null) {
			try {
				parameters.load(in);
				in.close();
			} catch (IOException e) {
				throw new SystemException(e, "读取参数文件" + PARAMETER_FILE + "失败");
			}
		}
	}

	public String getString(String key) {
		// getProperty with a default returns the system property if it is set, else the file
		// value, else null. For example, -Dk=1 with k=2 in the file gives 1.
		return System.getProperty(key, parameters.getProperty(key));
	}
}
