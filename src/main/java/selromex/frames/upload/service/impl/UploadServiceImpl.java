/*
 * Stores uploaded files under an upload root and maps the relative paths it returns back to files
 * on disk. path() finds the root from the "sys.upload.path" parameter or the web application's
 * upload directory. copy, getInputStream and delete each put that root in front of a relative
 * path, and the last two first turn Constant.SEPARATOR into the platform separator. removeByDocid
 * looks up SYS_UPLOAD records, deletes each one's file and any group folder left empty, then
 * removes the record; removeByGroup passes it every docid of one group.
 */
package selromex.frames.upload.service.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

import selromex.frames.base.constant.Constant;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.GenericService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.parameter.service.ParameterService;
import selromex.frames.upload.model.SysUpload;
import selromex.frames.upload.service.UploadService;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.util.xml.ProjectUtil;

public class UploadServiceImpl implements UploadService {

	// 表单上传文件复制到指定文件夹，文件名后追加序号以避免重名
	public String copy(File from, String folder, String to) throws IOException {
		String separator = System.getProperty("file.separator");
		String root = path() + folder;
		String path = folder + Constant.SEPARATOR + to;
		String filepath = root + folder+ separator + to;
		// 创建相应文件夹
		FileUtils.forceMkdir(new File(root));

		File destFile = new File(path);
		int i = 0;
		do {
			i++;
			String[] sp = StringUtils.split(to, ".");
			if (sp != null && sp.length > 1) {
				// The base name is the name without its last token and dot: for "report.pdf", 10 -
				// 3 - 1 = 6 characters, giving "report".
				filepath = root + separator + to.substring(0, to.length() - sp[sp.length - 1].length() - 1) + "(" + i + ")" + "."
						 + sp[sp.length - 1];
				path = folder + Constant.SEPARATOR + to.substring(0, to.length() - sp[sp.length - 1].length() - 1) + "(" + i + ")"
				+ "." + sp[sp.length - 1];
			} else {
				filepath = root + separator + to + "(" + i + ")";
				path = folder + Constant.SEPARATOR + to + "(" + i + ")";
			}
			destFile = new File(filepath);
		} while (destFile.exists());
		destFile.createNewFile();
		FileUtils.copyFile(from, destFile);

		return path;
	}

	@Override
	public String copy(File from, File to) {
		return null;
	}

	@Override
	public String path() {
		String separator = System.getProperty("file.separator");
		String path = "";
		ParameterService param = (ParameterService) SpringBeanFactory.getBean("parameterService"); 
		if(StringUtils.isNotEmpty(param.getString("sys.upload.path"))){
			path = param.getString("sys.upload.path");
		}else{
			path = ServletActionContext.getServletContext().getRealPath(separator + "upload");
		}

		// The trailing separator lets callers append a relative path directly, as copy,
		// getInputStream and delete do.
		if (!path.endsWith(separator))
			path += separator;
		return path;
	}

	@Override
	public String copy(File from, String to) {
		return null;
	}

	@Override
	public InputStream getInputStream(String path) throws FileNotFoundException {
		String filepath = path()+ StringUtils.replace(path, Constant.SEPARATOR, System.getProperty("file.separator"));
		return new FileInputStream(new File(filepath));
	}

	@Override
	public void delete(String... paths) {
		// A null array deletes nothing. Paths that no longer exist are skipped, and an IOException
		// on one path is only printed, so the remaining paths are still tried.
		if (paths == null) {
			return;
		}
		for (String path : paths) {
			String filepath = path()+ StringUtils.replace(path, Constant.SEPARATOR, System.getProperty("file.separator"));
			try {
				File f = new File(filepath);
				if (!f.exists()) {
					continue;
				}
				FileUtils.forceDelete(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void removeByDocid(String... docids) throws BusinessException {
		// Blank docids are skipped and only the first record found for each docid is handled. The
		// file is deleted before the record. A failure while removing the emptied group folder
		// throws BusinessException before srv.remove, which leaves that record and all later
		// docids untouched.
		GenericService srv = ProjectUtil.getTableManager("SYS_UPLOAD");
		for (int i = 0; i < docids.length; i++) {
			if (StringUtils.isBlank(docids[i])) {
				continue;
			}
			Condition cond = new Condition();
			cond.addCriterion("docid", "=", docids[i]);
			List<SysUpload> docs = ProjectUtil.getPOManager(SysUpload.class).list(cond);
			if (docs == null || docs.size() <= 0)
				continue;
			SysUpload upload = docs.get(0);
			String[] path = StringUtils.splitByWholeSeparator(upload.getFilepath(), Constant.SEPARATOR);
			String realPath = upload.getFilegroup() + File.separator + path[1];
			delete(realPath);
			try {
				// 分组文件夹为空时一并删除
				File f = new File(path() + upload.getFilegroup());
				if (f.exists() && f.listFiles().length == 0)
					FileUtils.forceDelete(f);
			} catch (Exception e) {
				e.printStackTrace();
				throw new BusinessException(e, e.getMessage());
			}

			srv.remove(upload);
		}
	}

	@Override
	public void removeByGroup(String groupid) throws BusinessException {
		// An empty group gives an empty array, so nothing is removed; otherwise removeByDocid
		// queries each record again by its docid.
		Condition cond = new Condition();
		cond.addCriterion("FILEGROUP", "=", groupid);
		GenericService srv = ProjectUtil.getTableManager("SYS_UPLOAD");

		List<SysUpload> list = srv.list(cond);
		String[] docids = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			SysUpload upload = list.get(i);
			docids[i] = String.valueOf(upload.getDocid());
		}
		removeByDocid(docids);
	}

}
