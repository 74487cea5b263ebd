/*
 * Struts action that stores uploaded files, records each one as a SysUpload row, and lists, serves
 * and removes those records. upload copies every submitted file through UploadService into a
 * folder named after the file group, inserts a row for it, and writes a short result object
 * straight to the response. download finds the stored path by docId, decodes it and derives an
 * encoded file name. getInputStream then opens the path that download left in inputPath, so
 * download has to run first on the same action instance. fileListByGroup fills fileList for the
 * listing response, and fileremove deletes by docId.
 */
package selromex.frames.upload.action;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.base.constant.Constant;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.service.impl.GenericServiceImpl;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.upload.model.SysUpload;
import selromex.frames.upload.service.UploadService;
import selromex.frames.upload.service.impl.UploadServiceImpl;
import selromex.frames.web.action.BaseAction;
import selromex.util.request.Decode;
import selromex.util.xml.ProjectUtil;

/**
 * 文件上传Action
 * 
 */
public class UploadAction extends BaseAction {

	/**
	 * file, fileContentType and fileFileName are parallel arrays: index i of each describes the
	 * same uploaded file.
	 */
	private File []file;
	private String[] fileContentType;
	private String[] fileFileName;
	private Long docId;
	private String fileGroup;
	private String downFileName;
	private String inputPath;
	private String contentType;
	protected static final int BUFFER_SIZE = 16384;
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * success and error feed the body built in upload's finally block; success starts true, so a
	 * request with no files reports success.
	 */
	private boolean success = true;
	private String error;
	/**
	 * Filled by fileListByGroup with "result" (the rows) and "totalProperty" (their count).
	 */
	private Map fileList;

	public String fileListByGroup() throws BusinessException{
		// A new map is built on each call; totalProperty is the size of the returned list, so
		// three rows in the group give 3.
		this.fileList = new HashMap();
		Condition cond = new Condition();
		cond.addCriterion("filegroup","=",fileGroup);
		GenericService<SysUpload,Long> uploadService = ProjectUtil.<SysUpload, Long>getPOManager(SysUpload.class);
		List<SysUpload> list = uploadService.list(cond);
		fileList.put("result", list);
		fileList.put("totalProperty", list.size());
		return "success";
	}
	
	/**
	 * Returns nothing and writes the response itself; the finally block makes sure a result is
	 * written whether the inserts succeed or fail.
	 */
	public void upload() throws IOException {
		
		try {
			// 创建对象
			GenericService<SysUpload, Long> uploadService = new GenericServiceImpl(
					SysUpload.class);
			UploadService upload = new UploadServiceImpl();
			// 如果上传文件长度有值
			if (getFile() != null && getFile().length > 0) {
				// 循环上传文件
				for (int i = 0; i < getFile().length; i++) {
					// Each file gets its group, original name, content type, the path returned by
					// the copy, and its size in bytes. An exception ends the loop, so later files
					// in the same request are not processed.
					SysUpload doc = new SysUpload();
					// 上传组
					doc.setFilegroup(getFileGroup());
					// 上传文件名字
					doc.setFilename(getFileFileName()[i]);
					// 上传文件类型
					doc.setFiletype(getFileContentType()[i]);
					// 路径=文件复制
					doc.setFilepath(upload.copy(getFile()[i], getFileGroup(),
							getFileFileName()[i]));
					// 文件长度
					doc.setFilesize(new BigDecimal(getFile()[i].length()));
					doc.setState(1);
					// 入数据库
					uploadService.create(doc);
				}
			}
		} catch (BusinessException e) {
			success = false;
			error = "上传文件时插入upload表出错！";
			logger.error("上传文件时插入upload表出错！",e);
		} catch (Exception e) {
			success = false;
			error = "上传文件时错！";
			logger.error("上传文件时错！",e);
		} finally {

			// Builds text such as {success:true} or {success:false,error:"上传文件时错！"}, with unquoted
			// keys, and sends it as text/html.
			StringBuffer result = new StringBuffer("{");
			result.append("success:").append(success);
			if (!success) {
				result.append(",error:").append("\"").append(error).append("\"");
			}
			result.append("}");

			writer(result.toString());
		}

	}

	/**
	 * A row found by docId replaces any inputPath set from the request; if no row matches, the
	 * given inputPath is kept.
	 */
	public String download() throws BusinessException, UnsupportedEncodingException {
		// 查询docid为主键的对象
		if (docId != null) {
			Condition cond = new Condition();
			cond.addCriterion("docid", "=", docId);
			GenericService<SysUpload, Long> uploadService = ProjectUtil
					.<SysUpload, Long>getPOManager(SysUpload.class);
			List<SysUpload> docs = uploadService.list(cond);
			// 赋值
			if (docs != null && docs.size() > 0) {
				inputPath = docs.get(0).getFilepath();
			}
		}
		// 还原
		inputPath = Decode.StrDecode(inputPath);
		// A name is derived only when none was supplied. The path is split on Constant.SEPARATOR
		// and the last piece is kept, so "a<SEP>b<SEP>report.pdf" gives "report.pdf".
		if (StringUtils.isEmpty(getDownloadFileName())) {
			String [] name = StringUtils.splitByWholeSeparator(inputPath, Constant.SEPARATOR);
			if(name!=null && name.length>0){
				setDownFileName(name[name.length-1]);
			}else {
				// When splitting yields no pieces, the whole inputPath is used as the name.
				setDownFileName(inputPath);
			}

		}
		return "success";
	}
	
	public void fileremove() throws BusinessException{
		UploadService  uploadService = new UploadServiceImpl();
		// The response is written only after removal returns; an exception propagates before
		// anything is written.
		uploadService.removeByDocid(String.valueOf(docId));
		writer("{success:true}");
	}
	/**
	 * Opens the path held in inputPath, which download sets or decodes beforehand.
	 */
	public InputStream getInputStream() throws Exception {
		UploadService uploadService = new UploadServiceImpl();
		return uploadService.getInputStream(inputPath);
	}

	public void setInputPath(String value){
		inputPath=value;
	}
	// 下载时使用的文件名
	public String getDownloadFileName() throws UnsupportedEncodingException {
		return downFileName;
	}

	/**
	 * Sets text/html in UTF-8 and closes the writer after one print, so each request gets one
	 * write; an IOException is only printed.
	 */
	public void writer(Object text) {

		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("text/html");
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = null;
		try {
			pw = response.getWriter();
			pw.print(text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			pw.close();
		}
	}
	
	public File[] getFile() {
		return file;
	}

	public void setFile(File[] file) {
		this.file = file;
	}

	public String[] getFileContentType() {
		return fileContentType;
	}

	public void setFileContentType(String[] fileContentType) {
		this.fileContentType = fileContentType;
	}

	public String[] getFileFileName() {
		return fileFileName;
	}

	public void setFileFileName(String[] fileFileName) {
		this.fileFileName = fileFileName;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public String getFileGroup() {
		return fileGroup;
	}

	public void setFileGroup(String fileGroup) {
		this.fileGroup = fileGroup;
	}

	public String getDownFileName() {
		return downFileName;
	}

	/**
	 * Stores the UTF-8 URL-encoded form, so a space becomes "+". Passing an already encoded name
	 * encodes it again ("%" becomes "%25").
	 */
	public void setDownFileName(String downFileName) throws UnsupportedEncodingException {
		this.downFileName = URLEncoder.encode(downFileName,"UTF-8");
	}

	public String getInputPath() {
		return inputPath;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public Map getFileList() {
		return fileList;
	}
	public void setFileList(Map fileList) {
		this.fileList = fileList;
	}
}
