/*
 * Holds three strings that configure a tree: a node id setting, a parent id setting and the root
 * id value; all stay null until set and are not checked here.
 */
package selromex.frames.base.tablexml.model;

public class TreeId extends BaseXmlModel {

	private static final long serialVersionUID = 1L;
	private String treeNodeId;
	private String treeNodePid;
	private String treeRootIdVal;

	public String getTreeNodeId() {
		return treeNodeId;
	}

	public void setTreeNodeId(String treeNodeId) {
		this.treeNodeId = treeNodeId;
	}

	public String getTreeNodePid() {
		return treeNodePid;
	}

	public void setTreeNodePid(String treeNodePid) {
		this.treeNodePid = treeNodePid;
	}

	public String getTreeRootIdVal() {
		return treeRootIdVal;
	}

	public void setTreeRootIdVal(String treeRootIdVal) {
		this.treeRootIdVal = treeRootIdVal;
	}

}
