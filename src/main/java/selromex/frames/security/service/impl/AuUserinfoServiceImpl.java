package selromex.frames.security.service.impl;

import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.security.model.AuUserinfo;

/**
 * 用户信息服务
 */
public class AuUserinfoServiceImpl extends
		GenericServiceImpl<AuUserinfo, String> {

}
