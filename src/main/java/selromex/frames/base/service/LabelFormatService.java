package selromex.frames.base.service;

/**
 * 标签设置
 * 
 *
 */
public interface LabelFormatService {

	/**
	 * @param value
	 * @return
	 */
	public String getLabel(String value);
}
