/*
 * Drives the admin pages over HTTP sessions that log in with the user name as password, using
 * seeded users, roles and resources. Each test first puts its data into a known state through the
 * same endpoints. It then checks that a change shows in the admin views and in what the affected
 * user may reach.
 */
package selromex.it.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import selromex.it.Http;

/**
 * 系统管理：用户角色、角色资源、资源的权限、用户组织、组织类型（数据见 db/seed-8-admin.sql）
 */
public class AdminIT {

	/**
	 * The login response is ignored, so a failed login only shows up in later assertions.
	 */
	private static Http login(String user) throws IOException {
		Http http = new Http();
		http.login(user, user);
		return http;
	}

	@Test
	public void roleGrantedToUserOpensUrlAtNextLogin() throws IOException {
		Http admin = login("admin");
		// Resets the user to the USER role alone, so the first check sees 403 whatever earlier
		// runs left.
		admin.post("/admin/insertUserRoles.qact", "userId", "it8_role", "roleIdList", "USER");
		// A new Http instance means a fresh login, which is when the granted roles take effect.
		assertEquals(403, login("it8_role").get("/admin/selectOrgByType.qact").status);

		// roleIdList is colon-separated. 302 is the redirect after a successful save.
		assertEquals(302, admin.post("/admin/insertUserRoles.qact", "userId", "it8_role", "roleIdList", "USER:IT8_ROLE_A").status);
		// The assign page shows the granted role as a checked box.
		assertTrue(admin.get("/admin/userAssignRole.qact?userId=it8_role").body().contains("value=\"IT8_ROLE_A\" checked"));
		assertEquals(200, login("it8_role").get("/admin/selectOrgByType.qact").status);
		// 同一角色提交两次：第二条关系因主键重复而插入失败，不显示为保存成功
		assertEquals(500, admin.post("/admin/insertUserRoles.qact", "userId", "it8_role", "roleIdList", "USER:USER").status);
	}

	@Test
	public void savedRoleResourceTreeChangesAccessWithoutRestart() throws IOException {
		Http admin = login("admin");
		Http user = login("it8_res");
		// An empty RoleResIdData removes all of the role's resources, so the first request is
		// refused.
		admin.post("/admin/modifyResourceTree.qact", "RoleId", "IT8_ROLE_B", "RoleResIdData", "");
		assertEquals(403, user.get("/admin/orgXmlByType.qact").status);

		admin.post("/admin/modifyResourceTree.qact", "RoleId", "IT8_ROLE_B", "RoleResIdData", "R8_IT_B");
		// The same session that got 403 now gets 200 without logging in again.
		assertEquals(200, user.get("/admin/orgXmlByType.qact").status);
		// The tree text is HTML-escaped, hence &quot;. The pattern needs the R8_IT_B node to carry
		// checked=1, with no / between its text and the flag.
		assertTrue(admin.get("/admin/lookResourceByRoleIdTree.qact?roleId=IT8_ROLE_B").body()
				.matches("(?s).*R8_IT_B&quot; text=&quot;[^/]*checked=&quot;1&quot;.*"));
	}

	@Test
	public void authorityIsAddedToAndRemovedFromResource() throws IOException {
		Http admin = login("admin");
		// The list expected to hold only unassigned authorities; %23 is # and %3D is =.
		String unassigned = "/QLAuthListData_au_authorities.list.qact?limit=100&queryParams=ShowType-%231%3D1";
		// _table_pk carries the row key as column=value, and the reply echoes the resource id.
		assertTrue(admin.post("/admin/addAuthToRes.qact", "_table_pk", "authid=A8_IT_C", "resid", "R8_IT_C").body().contains("R8_IT_C"));
		assertFalse(admin.get(unassigned).body().contains("A8_IT_C"));

		assertTrue(admin.post("/admin/removeAuthFromRes.qact", "_table_pk", "authid=A8_IT_C").body().contains("\"success\":true"));
		assertTrue(admin.get(unassigned).body().contains("A8_IT_C"));
	}

	@Test
	public void organisationsAssignedToUserAndDefaultChanged() throws IOException {
		Http admin = login("admin");
		// Removes both organisations first, so the save starts with no links.
		admin.post("/admin/delOrgByUser.qact", "userId", "it8_org", "ids", "ORG01,ORG02");
		assertEquals("{success:'true'}", admin.post("/admin/saveOrgByUser.qact", "userId", "it8_org", "orgIds", "ORG01,ORG02").body());
		// After saving both, ORG01 (市水务局) is marked as the default.
		assertTrue(admin.get("/admin/allUserOrgList.qact?userId=it8_org").body().contains("text=\"市水务局 (默认)\""));

		assertEquals("{success:'true'}", admin.post("/admin/setDefaultOrg.qact", "userId", "it8_org", "orgIds", "ORG02").body());
		String orgs = admin.get("/admin/allUserOrgList.qact?userId=it8_org").body();
		assertTrue(orgs.contains("text=\"局办公室 (默认)\"") && orgs.contains("text=\"市水务局\""));
		// 移出 ORG02（图表测试只数该单位的种子用户），默认组织回到 ORG01
		admin.post("/admin/delOrgByUser.qact", "userId", "it8_org", "ids", "ORG02");
		assertTrue(admin.get("/admin/allUserOrgList.qact?userId=it8_org").body().contains("text=\"市水务局 (默认)\""));
	}

	@Test
	public void checkOrgTypeRefusesDivisionUnderNonDivision() throws IOException {
		Http admin = login("admin");
		// Type 0000 is refused under ORG01 but accepted under 110000000. The JSON value is the
		// string "false" or "true", not a boolean.
		assertTrue(admin.get("/admin/checkOrgType.qact?parentid=ORG01&type=0000").body().contains("\"success\":\"false\""));
		assertTrue(admin.get("/admin/checkOrgType.qact?parentid=110000000&type=0000").body().contains("\"success\":\"true\""));
	}
}
