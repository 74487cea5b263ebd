-- 基础数据：角色、用户、组织树（含行政区划 0000）、字典
SET NAMES utf8mb4;
INSERT INTO au_roles (roleid, rolename, enabled) VALUES
	('ROLE_ROOT_PROGRAM_______________', '系统管理员', 1),
	('ROLE_ANONYMOUS__________________', '匿名角色', 1),
	('USER', '普通用户', 1);
INSERT INTO au_org_type (id, url) VALUES ('0000', NULL), ('0010', NULL);
INSERT INTO au_organization (id, name, note, type, parentid) VALUES
	('000000000', '全国', '行政区划', '0000', NULL),
	('110000000', '北京市', '行政区划', '0000', '000000000'),
	('110100000', '北京市辖区', '行政区划', '0000', '110000000'),
	('ORG01', '市水务局', '单位', '0010', '110000000'),
	('ORG02', '局办公室', '部门', '0010', 'ORG01');
INSERT INTO au_userinfo (userid, username, password, enabled, orgid) VALUES
	('admin', '管理员', 'admin', 1, '110000000'),
	('user1', '张三', 'user1', 1, 'ORG01');
INSERT INTO au_user_role (roleid, userid) VALUES
	('ROLE_ROOT_PROGRAM_______________', 'admin'),
	('USER', 'user1');
INSERT INTO au_user_org (userid, orgid) VALUES
	('admin', '110000000'), ('admin', 'ORG01'), ('user1', 'ORG01');
INSERT INTO sys_dict (dictid, dictnm) VALUES ('SEX', '性别'), ('ORGTYPE', '组织类型');
INSERT INTO sys_code (dictid, code, name, sequence) VALUES
	('SEX', '1', '男', 1), ('SEX', '2', '女', 2),
	('ORGTYPE', '0000', '行政区划', 1), ('ORGTYPE', '0010', '单位', 2);
