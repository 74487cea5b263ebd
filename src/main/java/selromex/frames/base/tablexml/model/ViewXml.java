/*
 * XML bean holding the path of one view XML file; Model keeps a list of these.
 */
package selromex.frames.base.tablexml.model;

public class ViewXml extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String path; // 视图XML路径，不以/开头时为classpath资源

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
