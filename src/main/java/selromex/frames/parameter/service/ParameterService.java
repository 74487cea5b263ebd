package selromex.frames.parameter.service;

/**
 * 系统参数服务接口
 * 
 */
public interface ParameterService {

	/**
	 * 按参数名取参数值
	 * 
	 * @param key
	 *            参数名，如sys.upload.path
	 * @return 参数值，未设置时为null
	 */
	String getString(String key);
}
