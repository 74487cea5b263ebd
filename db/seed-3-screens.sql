-- 通用表格页面（issue 5）：菜单（ID以T开头）指向各表的列表页，及页面用到的字典与示例数据
SET NAMES utf8mb4;
INSERT INTO sys_dict (dictid, dictnm) VALUES ('ENABLED', '启用状态'), ('SHOWTYPE', '权限显示方式'), ('AUTHTYPE', '权限类型');
INSERT INTO sys_code (dictid, code, name, sequence) VALUES
	('ENABLED', 'true', '启用', 1), ('ENABLED', 'false', '停用', 2),
	('SHOWTYPE', '1', '未归类到资源的权限', 1),
	('AUTHTYPE', 'URL', 'URL规则', 1), ('AUTHTYPE', 'KEY', '授权关键字', 2);
INSERT INTO sys_menu (id, name, tlink, image, sequence, authkey, pid, outerappid, lktp, visb) VALUES
	('T00', '基础数据', NULL, NULL, 9, NULL, NULL, NULL, 1, 1),
	('T01', '用户', 'QLListView_au_userinfo.list.qact', NULL, 1, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T02', '角色', 'QLListView_au_roles.list.qact', NULL, 2, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T03', '组织', 'QLListView_au_organization.list.qact', NULL, 3, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T04', '组织类型', 'QLListView_au_org_type.list.qact', NULL, 4, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T05', '资源', 'QLListView_au_resource.list.qact', NULL, 5, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T06', '权限', 'QLListView_au_authorities.list.qact', NULL, 6, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T07', '菜单', 'QLListView_sys_menu.list.qact', NULL, 7, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T08', '外部应用', 'QLListView_au_outerapp.list.qact', NULL, 8, 'SEC_ADMIN', 'T00', NULL, 1, 1),
	('T09', '字典', 'QLListView_sys_dict.list.qact', NULL, 9, NULL, 'T00', NULL, 1, 1),
	('T10', '代码', 'QLListView_sys_code.list.qact', NULL, 10, NULL, 'T00', NULL, 1, 1),
	('T11', '字段字典', 'QLListView_fldlist.list.qact', NULL, 11, NULL, 'T00', NULL, 1, 1),
	('T12', '通知', 'QLListView_sys_notice.list.qact', NULL, 12, NULL, 'T00', NULL, 1, 1),
	('T13', '上传文件', 'QLListView_sys_upload.list.qact', NULL, 13, NULL, 'T00', NULL, 1, 1),
	('T14', '系统日志', 'QLListView_sys_log.list.qact', NULL, 14, NULL, 'T00', NULL, 1, 1);
