/*
 * Key fields of an upload record, mapped to the FILEGROUP and DOCID columns through @Column on the
 * getters.
 */
package selromex.frames.upload.model;

import selromex.frames.base.annotation.Column;
import selromex.frames.base.model.BaseModel;

public class SysUploadKey extends BaseModel {
	private String filegroup;
	private Integer docid;
	
	@Column(name = "FILEGROUP")
	public String getFilegroup() {
		return filegroup;
	}

	public void setFilegroup(String filegroup) {
		this.filegroup = filegroup;
	}

	@Column(name = "DOCID")
	public Integer getDocid() {
		return docid;
	}

	public void setDocid(Integer docid) {
		this.docid = docid;
	}
}
