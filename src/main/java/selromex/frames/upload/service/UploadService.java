/*
 * Storage operations for uploaded files: copying into a group folder, opening a stored path,
 * deleting files and removing records by docid or group.
 */
package selromex.frames.upload.service;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import selromex.frames.exception.baseExp.BusinessException;

/**
 * 文件操作接口
 *  
 */
public interface UploadService {

	String path();
	
	/**
	 * The returned string is saved as filepath and later passed to getInputStream.
	 */
	String copy(File file,String group, String filename) throws IOException;

	String copy(File from, File to);

	String copy(File from, String to);

	InputStream getInputStream(String path) throws FileNotFoundException;

	void delete(String... pictures);
	
	void removeByDocid(String... docids) throws BusinessException;
	
	void removeByGroup(String group) throws BusinessException;

}
