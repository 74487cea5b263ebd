/*
 * Holds the handling settings for one exception type as read from the exception XML: the message
 * code, whether a context suffix applies, the logging type and the page to forward to. The static
 * isExpDebug flag is shared by every instance and is overwritten from the root debug attribute
 * whenever the XML is parsed.
 */
package selromex.frames.exception.bean;

public class ExceptionInfo extends BaseDTO {
	//serialVersionUID
	static final long serialVersionUID = 5853337547949414866L;
	
	//Field for exception Debug
	public static boolean isExpDebug  = false ;
	
	/** 消息代码   messagecode */
	private String messageCode =  null;
	
	/** 上下文标志  contextind*/
	private boolean context = false;
	
	/** 记录日志的类型  loggingtype */
	private String loggingType = null;
	
	/** 异常转向的界面 forwardURL */
	private String forwardURL = null;
	
	/**
	 * The parser passes true for context whenever a contextind element is present, even if its
	 * text reads false.
	 */
	public ExceptionInfo(String messageCode, boolean context,
			String loggingType, String forwardURL) {
		super();
		this.messageCode = messageCode;
		this.context = context;
		this.loggingType = loggingType;
		this.forwardURL = forwardURL;
	}
	public String getForwardURL() {
		return forwardURL;
	}
	public String getLoggingType() {
		return loggingType;
	}
	public String getMessageCode() {
		return messageCode;
	}
	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
	public boolean isContext() {
		return context;
	}
	public void setContext(boolean context) {
		this.context = context;
	}
	public void setForwardURL(String forwardURL) {
		this.forwardURL = forwardURL;
	}
	public void setLoggingType(String loggingType) {
		this.loggingType = loggingType;
	}
	
	
}
