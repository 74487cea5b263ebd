/*
 * Builds an outer application's address by joining its host, optional port and optional path, and
 * can look the application up by id first. getAppURL loads the record through the inherited
 * getById and hands it to parseAppToURL, turning a null id, a failed lookup or a missing record
 * into a RuntimeException.
 */
package selromex.frames.menu.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.menu.model.AuOuterapp;

/**
 * 外部应用接口实现
 * 
 *
 */
public class OuterAppServiceImpl extends GenericServiceImpl<AuOuterapp, String> implements OuterAppService {
	protected final Log logger = LogFactory.getLog(getClass());

	@Override
	public String parseAppToURL(AuOuterapp outerApp) {
		// Stays null and is returned as null when no application is given; only a warning is
		// logged.
		String appUrl = null;
		if (outerApp == null) {
			logger.warn("解析外部应用的URL地址时，传进来的AuOuterapp对象为空.");
		} else {
			// No scheme is added: host "h", port "8080", path "app" gives "h:8080/app", and path
			// "/app" gives the same result.
			appUrl = outerApp.getHost();
			if (outerApp.getPort() != null && !outerApp.getPort().equals("")) {
				appUrl += ":" + outerApp.getPort();
			}
			if (outerApp.getPath() != null && !outerApp.getPath().equals("")) {
				if (!outerApp.getPath().startsWith("/")) {
					appUrl += "/";
				}
				appUrl += outerApp.getPath();
			}
		}
		return appUrl;
	}

	@Override
	public String getAppURL(String appId) {
		if (appId == null) {
			throw new RuntimeException("获取外部应用的URL地址时，传进来的AppId为空.");
		}
		AuOuterapp outerApp = null;
		try {
			outerApp = this.getById(appId);
		} catch (BusinessException e) {
			throw new RuntimeException("获取指定AppId的信息失败,AppId:" + appId);
		}
		if (outerApp == null) {
			throw new RuntimeException("获取指定AppId的信息失败,AppId:" + appId);
		}
		return parseAppToURL(outerApp);
	}

}
