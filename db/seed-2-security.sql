-- 安全：URL 规则（角色 → 资源 → 权限）、授权关键字、菜单、外部应用、可选择工作组织的用户
SET NAMES utf8mb4;
INSERT INTO au_roles (roleid, rolename, enabled) VALUES ('SECMGR', '安全管理员', 1);
INSERT INTO au_resource (resid, resname, parentid) VALUES
	('RES_PUBLIC', '公共访问', NULL),
	('RES_SEC', '安全管理', NULL);
INSERT INTO au_authorities (authid, authority, authtype, authkey, protectref, resid, note) VALUES
	('A_UKEYLOGIN', '证书登录', 'URL', NULL, '/ukeylogin.qact', 'RES_PUBLIC', '匿名角色可访问'),
	('A_SEC_URL', '安全表维护', 'URL', NULL, '/ql*_au_*', 'RES_SEC', '用户、角色、权限、组织的表界面'),
	('A_SEC_MENU', '安全管理菜单', 'KEY', 'SEC_ADMIN', NULL, 'RES_SEC', NULL);
INSERT INTO au_role_resource (roleid, resid) VALUES
	('ROLE_ANONYMOUS__________________', 'RES_PUBLIC'),
	('SECMGR', 'RES_SEC');
INSERT INTO au_outerapp (appid, host, port, path) VALUES ('OA', 'http://localhost', '8080', 'oa');
INSERT INTO sys_menu (id, name, tlink, image, sequence, authkey, pid, outerappid, lktp, visb) VALUES
	('M01', '首页', 'index.qact', NULL, 1, NULL, NULL, NULL, 1, 1),
	('M02', '安全管理', NULL, NULL, 2, 'SEC_ADMIN', NULL, NULL, 1, 1),
	('M0201', '用户维护', 'QLListView_au_userinfo.list.qact', NULL, 1, NULL, 'M02', NULL, 1, 1),
	('M03', '办公系统', 'index.jsp', NULL, 3, NULL, NULL, 'OA', 1, 1);
INSERT INTO au_userinfo (userid, username, password, enabled, orgid) VALUES
	('secmgr', '安全管理员', 'secmgr', 1, 'ORG01'),
	('secorg', '李四', 'secorg', 1, 'ORG01');
INSERT INTO au_user_role (roleid, userid) VALUES ('SECMGR', 'secmgr'), ('USER', 'secorg');
INSERT INTO au_user_org (userid, orgid) VALUES ('secmgr', 'ORG01'), ('secorg', 'ORG01'), ('secorg', 'ORG02');
