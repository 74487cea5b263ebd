/*
 * Spring file-system resource whose path is prefixed with ProjectConstant.getPath(), and whose
 * getURL wraps any IOException in a SystemException with the cause attached.
 */
package selromex.util.applicationContext;

import java.io.IOException;
import java.net.URL;

import org.springframework.core.io.FileSystemResource;

import selromex.frames.base.constant.ProjectConstant;
import selromex.frames.exception.baseExp.SystemException;

/**
 * 自定义Resource类，路径以项目路径为前缀，重写getURL方法
 */
public class MyResource extends FileSystemResource {

	public MyResource(String path) {
		super(convertPath(path));
	}

	private static String convertPath(String path) {
		// The prefix and the path are joined with no separator added.
		return ProjectConstant.getPath() + path;
	}

	@Override
	public URL getURL() throws SystemException {
		URL url = null;
		try {
			url = super.getURL();
		} catch (IOException e) {
			throw new SystemException(e, "获取文件路径URL出错");
		}
		return url;
	}

}
