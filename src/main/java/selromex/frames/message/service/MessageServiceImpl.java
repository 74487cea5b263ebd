/*
 * Looks up message text for an id and language through the inherited getById, using a
 * SysMessageKey that holds both values. If either value is null or no record matches, the id
 * itself is returned. The overloads without a language read the locale from the current Struts2
 * ActionContext, so they need an action context on the calling thread. The overloads with
 * parameters pass the text through MessageFormat.format.
 */
package selromex.frames.message.service;

import com.opensymphony.xwork2.ActionContext;

import java.text.MessageFormat;

import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.message.model.SysMessage;
import selromex.frames.message.model.SysMessageKey;

/**
 * 消息国际化服务接口实现
 * 
 * 
 */
public class MessageServiceImpl extends GenericServiceImpl<SysMessage, SysMessageKey> implements MessageService {

	public MessageServiceImpl() {

	}

	private String getValue(String id, String language) throws BusinessException {
		String name = id;

		// A null id or language skips the lookup, so the id (possibly null) is returned.
		if (id == null || language == null) {
			return name;
		} else {
			SysMessageKey key = new SysMessageKey();

			key.setId(id);
			key.setLanguage(language);

			SysMessage message = super.getById(key);

			if (message != null) {
				name = message.getName();
			}
		}

		return name;
	}

	public String getMessage(String id, String language) throws BusinessException {
		return getValue(id, language);
	}

	public String getMessage(String id) throws BusinessException {

		// The language key is the Locale's toString form, such as "zh_CN", so stored language
		// values must use that form.
		return getValue(id, ActionContext.getContext().getLocale().toString());
	}

	public String getMessage(String id, Object[] paras) throws BusinessException {

		String message = getValue(id, ActionContext.getContext().getLocale().toString());

		// The fallback id is also treated as a pattern: id "a{0}" with parameter "x" formats to
		// "ax".
		return MessageFormat.format(message, paras);
	}

	public String getMessage(String id, String language, Object[] paras) throws BusinessException {
		String message = getValue(id, language);

		return MessageFormat.format(message, paras);
	}

}
