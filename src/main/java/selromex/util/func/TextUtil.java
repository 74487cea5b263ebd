/*
 * Adapts the XWork text-lookup interfaces to a standalone object: every getText, getTexts and
 * hasKey call is forwarded unchanged to one TextProvider built when the object is created. That
 * provider is given this object as its LocaleProvider, so lookups use the locale returned by
 * getLocale, which is the one set through the constructor or setLocale, or else the current
 * ActionContext locale.
 */
package selromex.util.func;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.LocaleProvider;
import com.opensymphony.xwork2.TextProvider;
import com.opensymphony.xwork2.TextProviderFactory;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class TextUtil implements TextProvider, LocaleProvider {

	/**
	 * Created with this class, so messages resolve against resource bundles associated with
	 * TextUtil; field initializers run before either constructor body, so the provider exists
	 * before local is assigned.
	 */
	private final transient TextProvider textProvider = new TextProviderFactory().createInstance(
			this.getClass(), this);
	private Locale local = null;

	public String getText(String key) {
		return this.textProvider.getText(key);
	}

	public String getText(String key, String defaultValue) {
		return this.textProvider.getText(key, defaultValue);
	}

	public String getText(String key, List<Object> args) {
		return this.textProvider.getText(key, args);
	}

	public String getText(String key, String[] args) {
		return this.textProvider.getText(key, args);
	}

	public String getText(String key, String defaultValue, String args) {
		return this.textProvider.getText(key, defaultValue, args);
	}

	public String getText(String key, String defaultValue, List<Object> args) {
		return this.textProvider.getText(key, defaultValue, args);
	}

	public String getText(String key, String defaultValue, String[] args) {
		return this.textProvider.getText(key, defaultValue, args);
	}

	public String getText(String key, String defaultValue, List<Object> args,
			ValueStack stack) {
		return this.textProvider.getText(key, defaultValue, args, stack);
	}

	public String getText(String key, String defaultValue, String[] args,
			ValueStack stack) {
		return this.textProvider.getText(key, defaultValue, args, stack);
	}

	public ResourceBundle getTexts() {
		return this.textProvider.getTexts();
	}

	public ResourceBundle getTexts(String bundleName) {
		return this.textProvider.getTexts(bundleName);
	}

	public boolean hasKey(String key) {
		return this.textProvider.hasKey(key);
	}

	/**
	 * 未设置语言环境时取当前ActionContext的语言环境
	 */

	public Locale getLocale() {
		// The context locale is read once and cached; later changes to the ActionContext locale
		// are not seen until setLocale replaces it, and setting null makes the next call read the
		// context again.
		if (local == null) {
			local = ActionContext.getContext().getLocale();
		}
		return local;
	}

	public void setLocale(Locale locale) {
		this.local = locale;
	}

	/**
	 * A null locale here behaves like the no-argument constructor, deferring to the ActionContext
	 * on first use.
	 */
	public TextUtil(Locale local) {
		super();
		this.local = local;
	}

	public TextUtil() {
		super();
	}

}
