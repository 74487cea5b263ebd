/*
 * Extends Spring Security's User with three extra String values, useOrgId, orgAddvcd and
 * userGrade. The constructor does not take them, so they must be set afterwards.
 */
package selromex.frames.security.model;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.User;

/**
 * 继承User类，以便于保存用户信息
 */
public class MyUserDetails extends User {

	/**
	 * Pinned because User is Serializable; changing it makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -6213433898734709449L;

	private String useOrgId;

	private String orgAddvcd;

	private String userGrade;

	public MyUserDetails(String username, String password, boolean enabled,
			boolean accountNonExpired, boolean credentialsNonExpired,
			boolean accountNonLocked, GrantedAuthority[] authorities)
			throws IllegalArgumentException {
		// All argument checks happen in User; the three extra fields stay null until their setters
		// run.
		super(username, password, enabled, accountNonExpired,
				credentialsNonExpired, accountNonLocked, authorities);
	}

	public String getUseOrgId() {
		return useOrgId;
	}

	public void setUseOrgId(String useOrgId) {
		this.useOrgId = useOrgId;
	}

	public String getOrgAddvcd() {
		return orgAddvcd;
	}

	public void setOrgAddvcd(String orgAddvcd) {
		this.orgAddvcd = orgAddvcd;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}

}
