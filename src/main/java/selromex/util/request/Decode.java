/*
 * Repairs request parameters that the container decoded with the configured URL encoding. Each
 * string is turned back into its bytes in that encoding, then decoded again as UTF-8 when those
 * bytes are valid UTF-8, or as GBK otherwise. getRequest applies this to every value of a
 * parameter.
 */
package selromex.util.request;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.struts2.ServletActionContext;

import selromex.frames.base.constant.ProjectConstant;
import selromex.util.func.StringUtil;

/**
 * 请求参数的编码还原：容器按ProjectConstant.getURLEncoding()解码的参数，
 * 重新按utf-8(不是有效的utf-8时按gbk)解码
 */
public class Decode {

	/**
	 * 取请求参数的全部值并还原编码，参数不存在时返回null
	 */
	public static String[] getRequest(String paramName) throws UnsupportedEncodingException {
		String[] values = ServletActionContext.getRequest().getParameterValues(paramName);
		if (values == null) {
			return null;
		}
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = StrDecode(values[i]);
		}
		return result;
	}

	/**
	 * 还原字符串的编码；含有URLEncoding无法表示的字符时(已正确解码)原样返回
	 */
	public static String StrDecode(String str) throws UnsupportedEncodingException {
		String encoding = ProjectConstant.getURLEncoding();
		// A string with characters the URL encoding cannot represent cannot be a misdecoding in
		// that encoding, so it is left as is; null passes through as null.
		if (str == null || !Charset.forName(encoding).newEncoder().canEncode(str)) {
			return str;
		}
		byte[] bytes = str.getBytes(encoding);
		// Passing the full length as maxCount checks every multibyte sequence; ASCII-only input is
		// valid UTF-8 and comes back unchanged.
		if (StringUtil.isValidUtf8(bytes, bytes.length)) {
			return new String(bytes, "utf-8");
		}
		// Bytes that fail the UTF-8 check are read as GBK instead.
		return new String(bytes, "gbk");
	}
}
