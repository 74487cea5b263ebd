package selromex.frames.menu.service;

import selromex.frames.base.service.GenericService;
import selromex.frames.menu.model.AuOuterapp;

/**
 * 外部应用接口
 * 
 *
 */
public interface OuterAppService extends GenericService<AuOuterapp, String> {

	/**
	 * 解析外部应用的URL地址
	 * 
	 * @param outerApp
	 *            外部应用对象
	 * @return
	 */
	String parseAppToURL(AuOuterapp outerApp);

	/**
	 * 获取外部应用URL
	 * 
	 * @param appId
	 *            外部应用ID
	 * @return
	 */
	String getAppURL(String appId);

}
