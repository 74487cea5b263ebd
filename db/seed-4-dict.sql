-- 字典区：数据库消息（sys_message，language 为 Locale.toString()）、字段字典（fldlist）
SET NAMES utf8mb4;
INSERT INTO sys_message (id, language, name) VALUES
	('dict.welcome', 'zh_CN', '欢迎您，{0}！'),
	('dict.welcome', 'en_US', 'Welcome, {0}!');
INSERT INTO fldlist (flden, taben, fldnm, tpln, nullid, pkid, num, nt) VALUES
	('dictid', 'sys_code', '字典标识', 'VARCHAR(32)', '0', '0', 2, '所属字典'),
	('name', 'sys_code', '名称', 'VARCHAR(100)', '1', '0', 4, '代码名称');
