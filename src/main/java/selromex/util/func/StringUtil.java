/*
 * Static string helpers: random 32-character identifiers, Base64 decoding to UTF-8 text, a UTF-8
 * validity check over bytes, and counting non-overlapping occurrences of a substring.
 */
package selromex.util.func;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 生成32位(不含-)的UUID字符串
	 */
	public static String getUUID() {
		// A UUID string has 36 characters; dropping its four hyphens leaves 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * BASE64解码
	 */
	public static String getFromBASE64(String s) {
		if (s == null) {
			return null;
		}
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
		// wrapped input still decodes.
		return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
	}

	/**
	 * 检测字节是否为有效的utf-8编码
	 *
	 * @param b 字节
	 * @param maxCount 最多检测的多字节字符个数
	 */
	public static boolean isValidUtf8(byte[] b, int maxCount) {
		int count = 0;
		int i = 0;
		// maxCount limits only multibyte characters; ASCII bytes are stepped over without
		// counting.
		while (i < b.length && count < maxCount) {
			int lead = b[i] & 0xff;
			if (lead < 0x80) {
				i++;
				continue;
			}
			int follow;
			// Lead bytes 0x80 to 0xC1 and 0xF5 to 0xFF reach the else branch and fail; a lead such
			// as 0xE4 expects two continuation bytes.
			if (lead >= 0xc2 && lead <= 0xdf) {
				follow = 1;
			} else if (lead >= 0xe0 && lead <= 0xef) {
				follow = 2;
			} else if (lead >= 0xf0 && lead <= 0xf4) {
				follow = 3;
			} else {
				return false;
			}
			// Rejects a sequence cut off by the end of the array, since its last continuation byte
			// would be at index i + follow.
			if (i + follow >= b.length) {
				return false;
			}
			for (int j = 1; j <= follow; j++) {
				if ((b[i + j] & 0xc0) != 0x80) {
					return false;
				}
			}
			i += follow + 1;
			count++;
		}
		return true;
	}

	/**
	 * 统计子串在字符串中出现的次数
	 */
	public static int stringFind(String src, String sub) {
		int count = 0;
		int index = src.indexOf(sub);
		while (index != -1) {
			count++;
			// The search resumes after the whole match, so overlaps are not counted: "aaa" with
			// "aa" gives 1.
			index = src.indexOf(sub, index + sub.length());
		}
		return count;
	}
}
