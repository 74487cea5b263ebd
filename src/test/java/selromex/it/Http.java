/*
 * Each instance keeps its own cookie map, so a login on one instance makes its later requests part
 * of that session. Every request goes through send. send opens a connection to the path, prefixed
 * with BASE unless it already starts with http. It does not follow redirects, writes an optional
 * body, and copies the status, Location, content type and full body into a Response. post and
 * upload only build the body and content type. find pulls values out of the returned text.
 */
package selromex.it;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 集成测试用的 HTTP 客户端：一个实例一个会话（自带 Cookie），访问构建启动的程序（系统属性 app.url）。
 */
public class Http {

	/**
	 * Read once when the class loads, so -Dapp.url must be set before this class is first used.
	 */
	public static final String BASE = System.getProperty("app.url", "http://localhost:8080");

	/**
	 * Insertion order is kept, so cookies are sent in the order first seen; a later Set-Cookie
	 * with the same name replaces the value in place.
	 */
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	public static class Response {
		public int status;
		public String location;
		public String contentType;
		/**
		 * Raw bytes are kept so callers can decode them with another charset, as the chart tests
		 * do with GBK.
		 */
		public byte[] bytes;

		public String body() {
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}

	/** 匹配 s，返回第 1 组（JSON 里的 \/ 还原为 /） */
	public static String find(String regex, String s) {
		Matcher m = Pattern.compile(regex).matcher(s);
		if (!m.find())
			throw new AssertionError("[" + regex + "] not in: " + s);
		// Returns group 1, so the regex needs a capture group. For example, a match of "a\/b"
		// comes back as "a/b".
		return m.group(1).replace("\\/", "/");
	}

	/** 表单登录，返回登录后的应答（不跟随跳转） */
	public Response login(String user, String password) throws IOException {
		// Uses the Spring Security form endpoint. The result is the raw redirect response, not the
		// page it points to.
		return post("/j_spring_security_check", "j_username", user, "j_password", password);
	}

	public Response get(String path) throws IOException {
		return send("GET", path, null, null);
	}

	/** POST 表单，参数按 名,值,名,值… 给出 */
	public Response post(String path, String... nameValues) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Reads pairs two at a time. For example, ("a","1","b","x y") gives a=1&b=x+y, and an odd
		// count throws on the last name.
		for (int i = 0; i < nameValues.length; i += 2) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send("POST", path, "application/x-www-form-urlencoded; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** POST multipart：一个文件字段加若干普通字段（名,值,…） */
	public Response upload(String path, String fileField, String fileName, byte[] content, String... nameValues) throws IOException {
		// The boundary changes with every call.
		String boundary = "----selromex" + System.nanoTime();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < nameValues.length; i += 2) {
			// Plain fields are written first, one part each, with their values inserted as given.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n" + nameValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(content);
		// The closing delimiter begins with CRLF, which ends the file part.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return send("POST", path, "multipart/form-data; boundary=" + boundary, out.toByteArray());
	}

	private Response send(String method, String path, String contentType, byte[] body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : BASE + path).openConnection();
		// Not following redirects lets tests assert on 302 and read the Location header.
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(method);
		// Sends every stored cookie as name=value pairs joined by "; ".
		if (!cookies.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : cookies.entrySet())
				sb.append(sb.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
			c.setRequestProperty("Cookie", sb.toString());
		}
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			OutputStream os = c.getOutputStream();
			os.write(body);
			os.close();
		}
		Response r = new Response();
		r.status = c.getResponseCode();
		r.location = c.getHeaderField("Location");
		r.contentType = c.getContentType();
		List<String> setCookies = c.getHeaderFields().get("Set-Cookie");
		if (setCookies != null) {
			for (String sc : setCookies) {
				// Keeps only the name=value before the first ";" and drops attributes such as Path
				// and expiry, so stored cookies are never removed.
				String pair = sc.split(";", 2)[0];
				int eq = pair.indexOf('=');
				cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		// Bodies of 4xx and 5xx responses come from the error stream, because getInputStream
		// throws for those statuses. A null error stream gives an empty body.
		InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[8192];
			// Stops at the first read that returns 0 or -1.
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			in.close();
		}
		r.bytes = buf.toByteArray();
		return r;
	}
}
