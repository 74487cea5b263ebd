package selromex.frames.message.service;

import selromex.frames.exception.baseExp.BusinessException;

/**
 * 消息国际化服务接口
 * 
 * 
 */
public interface MessageService {

	/**
	 * According to the specified ID and language into database to find a
	 * corresponding text .
	 * 
	 * @param id
	 *            Designated ID .
	 * @param language
	 *            Designated language .
	 * @return String
	 * @throws BusinessException
	 */
	String getMessage(String id, String language) throws BusinessException;

	/**
	 * According to the specified ID from database to find a corresponding text
	 * 
	 * @param id
	 *            Designated ID .
	 * @return String
	 * @throws BusinessException
	 */
	String getMessage(String id) throws BusinessException;

	/**
	 * Description： According to the specified ID and dynamic information into
	 * database to find text .
	 * <p>
	 * Example：
	 * <p>
	 * ID : The parameters of the fill {0} at age {1} of city {2}
	 * <p>
	 * paras: new Object[]{"30","Beijing"}
	 * <p>
	 * Translation after character ： The parameters of the fill 30 at age Beijing
	 * of city
	 * 
	 * @param id
	 *            Designated ID .
	 * @param paras
	 *            Object Array .
	 * @return String
	 * @throws BusinessException
	 */
	String getMessage(String id, Object[] paras) throws BusinessException;

	/**
	 * According to the specified ID and language and dynamic information into
	 * database to find text .
	 * <p>
	 * Example：
	 * <p>
	 * ID : The parameters of the fill {0} at age {1} of city {2}
	 * <p>
	 * Target language: zh_CN
	 * <p>
	 * paras: new Object[]{"30","Beijing"}
	 * <p>
	 * Translation after character ： The parameters of the fill 30 at age Beijing
	 * of city
	 * 
	 * @param id
	 *            Designated ID .
	 * @param language
	 *            Designated language .
	 * @param paras
	 *            Object Array .
	 * @return String
	 * @throws BusinessException
	 */
	String getMessage(String id, String language, Object[] paras)
			throws BusinessException;
}
