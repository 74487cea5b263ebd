/*
 * Loads a user for Spring Security login: it checks that the user exists, turns enabled roles into
 * granted authorities, and builds a MyUserDetails carrying the organization in use, its addvcd and
 * a grade. Account expiry, credential expiry and lock are always reported as fine; only the
 * enabled flag comes from the user record.
 */
package selromex.frames.security.service.impl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.dao.DataAccessException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

import selromex.frames.security.dao.AuOrganizationDao;
import selromex.frames.security.dao.UserAssignRoleDao;
import selromex.frames.security.model.AuOrganization;
import selromex.frames.security.model.AuRoles;
import selromex.frames.security.model.AuUserinfo;
import selromex.frames.security.model.MyUserDetails;

public class UserDetailsServiceImpl implements UserDetailsService {
	private UserAssignRoleDao userRoleDao;
	private AuOrganizationDao auOrganizationDao;

	public UserDetails loadUserByUsername(String userName)
			throws UsernameNotFoundException, DataAccessException {
		AuUserinfo user = userRoleDao.getUserinfo(userName);
		if (user == null) {
			throw new UsernameNotFoundException("用户名" + userName + "不存在！");
		}
		// 根据用户名获取权限串
		GrantedAuthority[] grantedAuths = obtainGrantedAuthorities(userName);

		boolean accountNonExpired = true;
		boolean credentialsNonExpired = true;
		boolean accountNonLocked = true;
		// 需要自己实现 org.springframework.security.userdetails.UserDetails
		MyUserDetails userdetail = new MyUserDetails(userName,
				user.getPassword(), user.getEnabled(), accountNonExpired,
				credentialsNonExpired, accountNonLocked, grantedAuths);
		// With exactly one organization, that one is used. With several, the record's orgid is
		// used only when it is among them; otherwise useOrgId stays null, and no addvcd or grade
		// is set.
		List<AuOrganization> orgList = auOrganizationDao
				.getOrgByUser(userName);
		if (orgList != null) {
			if (orgList.size() == 1) {
				userdetail.setUseOrgId(orgList.get(0).getId());
			} else {
				if (user.getOrgid() != null) {
					for (AuOrganization org : orgList) {
						if (org.getId().equals(user.getOrgid())) {
							userdetail.setUseOrgId(user.getOrgid());
							break;
						}
					}
				}
			}
		}

		//将用户所使用的orgAddvcd附给userdetails
		if (userdetail.getUseOrgId() != null) {
			String orgAddvcd = auOrganizationDao
					.getAddvcdByOrgId(userdetail.getUseOrgId());
			//去除最后的“0”
			orgAddvcd = trimEnd(orgAddvcd.trim(), '0');
			userdetail.setOrgAddvcd(orgAddvcd);
			String userGrade="3";
			if(orgAddvcd.length()==2){
				userGrade="1";
			}else if(orgAddvcd.length()==4){
				userGrade="2";
			}
			userdetail.setUserGrade(userGrade);
		}

		return userdetail;
	}

	/**
	 * Scans from the end for the last character that differs from trimChar and keeps everything up
	 * to it; a string made only of trimChar, or an empty one, yields "".
	 */
	private String trimEnd(String str, char trimChar) {
		char[] charArray = str.toCharArray();
		int index = -1;
		// 倒序开始
		for (int i = charArray.length; i > 0; i--) {
			if (charArray[i - 1] != trimChar) {
				index = i;
				break;
			}
		}

		if (index < 0)
			return "";

		return String.valueOf(charArray, 0, index);
	}

	/**
	 * Only enabled roles count, and each role id becomes one authority; the HashSet keeps one
	 * authority per role id and keeps no order.
	 */
	private GrantedAuthority[] obtainGrantedAuthorities(String userId) {
		Set<GrantedAuthority> authSet = new HashSet<GrantedAuthority>();
		List<AuRoles> roleList = userRoleDao.getUserRoleListByUserId(userId);
		for (AuRoles role : roleList) {
			if (role.getEnabled()) {
				authSet.add(new GrantedAuthorityImpl(role.getRoleid()));
			}
		}
		return authSet.toArray(new GrantedAuthority[authSet.size()]);
	}

	public void setUserRoleDao(UserAssignRoleDao userRoleDao) {
		this.userRoleDao = userRoleDao;
	}

	public AuOrganizationDao getAuOrganizationDao() {
		return auOrganizationDao;
	}

	public void setAuOrganizationDao(AuOrganizationDao auOrganizationDao) {
		this.auOrganizationDao = auOrganizationDao;
	}
}
