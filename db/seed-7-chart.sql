-- 图表（issue 6）：局办公室(ORG02)下的三个用户，其中一个停用；只由图表的测试读取
SET NAMES utf8mb4;
INSERT INTO au_userinfo (userid, username, password, enabled, orgid) VALUES
	('chart01', '图表甲', 'chart01', 1, 'ORG02'),
	('chart02', '图表乙', 'chart02', 1, 'ORG02'),
	('chart03', '图表丙', 'chart03', 0, 'ORG02');
