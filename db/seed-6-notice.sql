-- 通知、邮件模板、数据库日志（查看通知、日志详细信息）
SET NAMES utf8mb4;
INSERT INTO sys_template (id, text) VALUES
	('TPL_WELCOME', '<p>${user}，您好：欢迎使用本系统。</p>');
INSERT INTO sys_notice (id, title, name, templateid, toorg, fromorg, touser, fromuser, text, createtime, createuser, state) VALUES
	('N_IT_1', '系统维护通知', '维护', NULL, 'ORG01', '110000000', 'admin', 'admin', '本周六系统停机维护。', '2020-01-02 03:04:05', 'admin', 1);
INSERT INTO sys_log (id, logtime, loglevel, logger, msg, userid) VALUES
	(1000, '2020-01-02 03:04:05', 'INFO', 'selromex.frames.security.listener.LoginSuccessListener', '用户[admin]登录系统。IP地址为：127.0.0.1', 'admin');
