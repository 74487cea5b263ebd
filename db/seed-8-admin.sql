-- 系统管理（用户角色、角色资源、资源的权限、用户组织、组织类型）的数据：资源树、权限、组织类型的URL，及测试用的用户与角色
SET NAMES utf8mb4;
-- 资源树
INSERT INTO au_resource (resid, resname, parentid) VALUES
	('R8_ADMIN', '系统管理', NULL),
	('R8_ADMIN_USER', '用户与角色', 'R8_ADMIN'),
	('R8_ADMIN_ORG', '组织', 'R8_ADMIN'),
	('R8_IT', '测试资源', ''),
	('R8_IT_A', '测试资源A', 'R8_IT'),
	('R8_IT_B', '测试资源B', 'R8_IT'),
	('R8_IT_C', '测试资源C', 'R8_IT');
-- 权限：有资源的（URL规则、授权关键字）与未归入资源的
INSERT INTO au_authorities (authid, authority, authtype, authkey, protectref, resid, note) VALUES
	('A8_ADMIN', '系统管理页面', 'URL', NULL, '/admin/**', 'R8_ADMIN', '系统管理下的全部动作'),
	('A8_ONLINEDEV', '在线视图编辑', 'URL', NULL, '/onlinedev/**', 'R8_ADMIN', '在线编辑视图XML'),
	('A8_USER_ROLE', '用户角色分配', 'URL', NULL, '/admin/userassignrole.qact', 'R8_ADMIN_USER', NULL),
	('A8_ORG_ASSIGN', '用户组织分配', 'URL', NULL, '/admin/assignorg.qact', 'R8_ADMIN_ORG', NULL),
	('A8_ORG_KEY', '组织维护按钮', 'KEY', 'ADMIN_ORG_EDIT', NULL, 'R8_ADMIN_ORG', NULL),
	('A8_IT_A', '测试：按类型选组织', 'URL', NULL, '/admin/selectorgbytype.qact', 'R8_IT_A', '测试用'),
	('A8_IT_B', '测试：按类型取组织XML', 'URL', NULL, '/admin/orgxmlbytype.qact', 'R8_IT_B', '测试用'),
	('A8_IT_C', '测试：未归入资源的权限', 'KEY', 'IT8_KEY_C', NULL, NULL, '测试用'),
	('A8_FREE', '未归入资源的权限', 'KEY', 'ADMIN_FREE', NULL, '', NULL);
-- 组织类型的URL（OrgTypeAction.toOrgPath 在其后直接加 "orgid=…"，故以 ? 或 & 结尾）
UPDATE au_org_type SET url = '/admin/selectOrgByType.qact?type=0000&' WHERE id = '0000';
UPDATE au_org_type SET url = '/admin/selectOrgByType.qact?type=0010&' WHERE id = '0010';
-- 测试用的角色、用户
INSERT INTO au_roles (roleid, rolename, enabled) VALUES
	('IT8_ROLE_A', '测试角色A', 1),
	('IT8_ROLE_B', '测试角色B', 1);
INSERT INTO au_role_resource (roleid, resid) VALUES ('IT8_ROLE_A', 'R8_IT_A'), ('IT8_ROLE_B', 'R8_IT_B');
INSERT INTO au_userinfo (userid, username, password, enabled, orgid) VALUES
	('it8_role', '测试用户（角色）', 'it8_role', 1, NULL),
	('it8_res', '测试用户（资源）', 'it8_res', 1, NULL),
	('it8_org', '测试用户（组织）', 'it8_org', 1, NULL);
INSERT INTO au_user_role (roleid, userid) VALUES ('USER', 'it8_role'), ('IT8_ROLE_B', 'it8_res');
