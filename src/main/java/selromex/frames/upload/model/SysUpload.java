/*
 * Adds the uploaded file's metadata columns to the key fields inherited from SysUploadKey. Each
 * column is named on its getter.
 */
package selromex.frames.upload.model;

import java.math.BigDecimal;

import selromex.frames.base.annotation.Column;

/**
 * 上传文件表(sys_upload)
 */
public class SysUpload extends SysUploadKey {

	private String filename;// 上传时的文件名
	private String filetype;// 文件类型(contentType)
	/**
	 * Joins a group and a file name with the separator shown in the field comment. Code that
	 * splits this value must use that same separator.
	 */
	private String filepath;// 保存路径：分组+-==-+文件名
	/**
	 * BigDecimal keeps the byte count exact for any column size, with no int or long limit in the
	 * bean.
	 */
	private BigDecimal filesize;// 文件大小(字节)
	/**
	 * No state values are defined or checked in this class.
	 */
	private Integer state;// 状态

	@Column(name = "FILENAME")
	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	@Column(name = "FILETYPE")
	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	@Column(name = "FILEPATH")
	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	@Column(name = "FILESIZE")
	public BigDecimal getFilesize() {
		return filesize;
	}

	public void setFilesize(BigDecimal filesize) {
		this.filesize = filesize;
	}

	@Column(name = "STATE")
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}
}
