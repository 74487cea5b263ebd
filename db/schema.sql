-- SelroMex schema for MariaDB (tables the model classes map; columns the code uses)
SET NAMES utf8mb4;

CREATE TABLE au_userinfo (
	userid VARCHAR(32) NOT NULL,
	username VARCHAR(100),
	password VARCHAR(64),
	enabled TINYINT(1) NOT NULL DEFAULT 1,
	orgid VARCHAR(32),
	PRIMARY KEY (userid)
);

CREATE TABLE au_roles (
	roleid VARCHAR(32) NOT NULL,
	rolename VARCHAR(100),
	enabled TINYINT(1) NOT NULL DEFAULT 1,
	PRIMARY KEY (roleid)
);

CREATE TABLE au_user_role (
	roleid VARCHAR(32) NOT NULL,
	userid VARCHAR(32) NOT NULL,
	PRIMARY KEY (roleid, userid)
);

CREATE TABLE au_organization (
	id VARCHAR(32) NOT NULL,
	name VARCHAR(100),
	note VARCHAR(200),
	type VARCHAR(4) NOT NULL,
	parentid VARCHAR(32),
	PRIMARY KEY (id)
);

CREATE TABLE au_user_org (
	userid VARCHAR(32) NOT NULL,
	orgid VARCHAR(32) NOT NULL,
	PRIMARY KEY (userid, orgid)
);

CREATE TABLE au_org_type (
	id VARCHAR(4) NOT NULL,
	url VARCHAR(200),
	PRIMARY KEY (id)
);

CREATE TABLE au_authorities (
	authid VARCHAR(32) NOT NULL,
	authority VARCHAR(100),
	authtype VARCHAR(20),
	authkey VARCHAR(64),
	protectref VARCHAR(200),
	resid VARCHAR(32),
	note VARCHAR(200),
	PRIMARY KEY (authid)
);

CREATE TABLE au_resource (
	resid VARCHAR(32) NOT NULL,
	resname VARCHAR(100),
	parentid VARCHAR(32),
	PRIMARY KEY (resid)
);

CREATE TABLE au_role_resource (
	roleid VARCHAR(32) NOT NULL,
	resid VARCHAR(32) NOT NULL,
	PRIMARY KEY (roleid, resid)
);

CREATE TABLE sys_menu (
	id VARCHAR(32) NOT NULL,
	name VARCHAR(100),
	tlink VARCHAR(200),
	image VARCHAR(200),
	sequence INT,
	authkey VARCHAR(64),
	pid VARCHAR(32),
	outerappid VARCHAR(20),
	lktp INT,
	visb TINYINT(1) NOT NULL DEFAULT 1,
	PRIMARY KEY (id)
);

CREATE TABLE au_outerapp (
	appid VARCHAR(20) NOT NULL,
	host VARCHAR(100),
	port VARCHAR(100),
	path VARCHAR(100),
	PRIMARY KEY (appid)
);

CREATE TABLE sys_dict (
	dictid VARCHAR(32) NOT NULL,
	dictnm VARCHAR(100),
	PRIMARY KEY (dictid)
);

CREATE TABLE sys_code (
	id INT NOT NULL AUTO_INCREMENT,
	dictid VARCHAR(32) NOT NULL,
	code VARCHAR(32),
	name VARCHAR(100),
	sequence INT,
	PRIMARY KEY (id)
);

CREATE TABLE fldlist (
	flden VARCHAR(64) NOT NULL,
	taben VARCHAR(64) NOT NULL,
	fldnm VARCHAR(100),
	tpln VARCHAR(100),
	nullid VARCHAR(100),
	fldunt VARCHAR(100),
	pkid VARCHAR(100),
	fktaben VARCHAR(100),
	idxnm VARCHAR(100),
	defval VARCHAR(100),
	num BIGINT,
	nt VARCHAR(200),
	isauto VARCHAR(100),
	fkfldnm VARCHAR(100),
	fdstyle VARCHAR(100),
	fdtype VARCHAR(100),
	id INT,
	PRIMARY KEY (flden, taben)
);

CREATE TABLE tablist (
	taben VARCHAR(64) NOT NULL,
	tabcd VARCHAR(100),
	tabnm VARCHAR(100),
	tabunt VARCHAR(200),
	usecn TINYINT(1),
	tabowner VARCHAR(100),
	nt VARCHAR(200),
	dbsourceid VARCHAR(100),
	PRIMARY KEY (taben)
);

CREATE TABLE sys_message (
	id VARCHAR(64) NOT NULL,
	language VARCHAR(10) NOT NULL,
	name VARCHAR(500),
	PRIMARY KEY (id, language)
);

CREATE TABLE sys_notice (
	id VARCHAR(36) NOT NULL,
	title VARCHAR(100),
	name VARCHAR(100),
	templateid VARCHAR(100),
	toorg VARCHAR(100),
	fromorg VARCHAR(100),
	touser VARCHAR(100),
	fromuser VARCHAR(100),
	text TEXT,
	createtime DATETIME,
	createuser VARCHAR(100),
	state INT,
	lookovertime DATETIME,
	lookoveruser VARCHAR(100),
	PRIMARY KEY (id)
);

CREATE TABLE sys_mail (
	id VARCHAR(36) NOT NULL,
	templateid VARCHAR(100),
	title VARCHAR(100),
	tomail VARCHAR(100),
	frommail VARCHAR(100),
	text TEXT,
	createtime DATETIME,
	createuser VARCHAR(100),
	state INT,
	sendtime DATETIME,
	PRIMARY KEY (id)
);

CREATE TABLE sys_template (
	id VARCHAR(36) NOT NULL,
	text TEXT,
	PRIMARY KEY (id)
);

CREATE TABLE sys_upload (
	filegroup VARCHAR(64) NOT NULL,
	docid INT NOT NULL AUTO_INCREMENT,
	filename VARCHAR(200),
	filetype VARCHAR(100),
	filepath VARCHAR(500),
	filesize DECIMAL(18,4),
	state INT,
	PRIMARY KEY (filegroup, docid),
	KEY ix_upload_docid (docid)
);

CREATE TABLE sys_log (
	id INT NOT NULL AUTO_INCREMENT,
	logtime DATETIME,
	loglevel VARCHAR(10),
	logger VARCHAR(255),
	msg TEXT,
	userid VARCHAR(100),
	PRIMARY KEY (id)
);

CREATE TABLE sys_sequence (
	id VARCHAR(36) NOT NULL,
	tab VARCHAR(100),
	business VARCHAR(100),
	item INT,
	PRIMARY KEY (id)
);

CREATE TABLE addvview (
	addvcd VARCHAR(100) NOT NULL,
	addvleave VARCHAR(100),
	pid VARCHAR(100),
	addvcd1 VARCHAR(100),
	addvcd2 VARCHAR(100),
	addvcd3 VARCHAR(100),
	PRIMARY KEY (addvcd)
);

CREATE TABLE wrrview (
	wrrcd VARCHAR(100) NOT NULL,
	wrrleave VARCHAR(100),
	pid VARCHAR(100),
	PRIMARY KEY (wrrcd)
);

CREATE TABLE waunitview (
	addvcd VARCHAR(100),
	wrrcd VARCHAR(100),
	addvleave VARCHAR(100),
	wrrleave VARCHAR(100),
	addvcd1 VARCHAR(100),
	addvcd2 VARCHAR(100),
	addvcd3 VARCHAR(100),
	addvcd4 VARCHAR(100),
	wrrcd1 VARCHAR(100),
	wrrcd2 VARCHAR(100),
	wrrcd3 VARCHAR(100),
	wrrcd4 VARCHAR(100)
);
