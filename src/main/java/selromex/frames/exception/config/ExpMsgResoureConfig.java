/*
 * Loads exp_MsgResource.properties from the classpath root on the first getInstance call. It then
 * serves message patterns by code, optionally narrowed by a context suffix.
 */
package selromex.frames.exception.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ExpMsgResoureConfig {
	private static ExpMsgResoureConfig msgRes;
	
	private Properties properties = null;
	
	/**
	 * A missing or unreadable file makes this call throw. msgRes then stays null, so each later
	 * call tries loading again.
	 */
	public static ExpMsgResoureConfig getInstance(){
		if(msgRes == null)
			msgRes = new ExpMsgResoureConfig();
		return msgRes;
	}

	
	/**
	 * Loads the exception messages from exp_MsgResource.properties on the classpath.
	 */
	private ExpMsgResoureConfig() {
		
		this.properties = new Properties();
		
		InputStream stream = ExpMsgResoureConfig.class
				.getResourceAsStream("/exp_MsgResource.properties");

		if (stream == null) {
			throw new IllegalArgumentException(
					"不能读取app.propertiesy文件, 请确定它在CLASSPATH下!");
		}
		
		try{
			try {
				this.properties.load(stream);						
			} catch (IOException e) {
				IllegalStateException ex = new IllegalStateException("读取数据时发生错误!");
				ex.initCause(e);
				throw ex;
			}
		}finally{
			try {
				stream.close();				
			} catch (IOException e) {
				IllegalStateException ex = new IllegalStateException("关闭流时发生I/O错误!");
				ex.initCause(e);
				throw ex;
			}
		}
	}

	public String get(String key) {
		if ((this.properties == null) || (key == null)) {
			return null;
		}

		return (String) this.properties.get(key);
	}


	
	public String getMessage(String msgCode, String context) {
		// A context adds a dot and the context to the key, so code E001 with context save reads
		// the key E001.save.
		if (context != null) {
			msgCode += "." + context;
		}
		return get(msgCode);
	}
}
