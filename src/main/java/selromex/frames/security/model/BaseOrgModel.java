package selromex.frames.security.model;

public interface BaseOrgModel {
	/**
	 * 设置部门ID
	 * 
	 * @param orgId
	 *            部门ID
	 */
	public void setOrgId(String orgId);

	/**
	 * 获取部门ID
	 * 
	 * @return 部门ID
	 */
	public String getOrgId();

}
