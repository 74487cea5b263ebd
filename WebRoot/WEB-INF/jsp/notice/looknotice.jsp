<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>查看通知</title></head>
<body>
<h3><s:property value="notice.title"/></h3>
<table border="1" cellspacing="0" cellpadding="4">
	<tr><th>名称</th><td><s:property value="notice.name"/></td></tr>
	<tr><th>发送单位</th><td><s:property value="notice.fromorg"/></td></tr>
	<tr><th>发送人</th><td><s:property value="notice.fromuser"/></td></tr>
	<tr><th>接收单位</th><td><s:property value="notice.toorg"/></td></tr>
	<tr><th>接收人</th><td><s:property value="notice.touser"/></td></tr>
	<tr><th>创建人</th><td><s:property value="notice.createuser"/></td></tr>
	<tr><th>创建时间</th><td><s:date name="notice.createtime" format="yyyy-MM-dd HH:mm:ss"/></td></tr>
	<tr><th>查看人</th><td><s:property value="notice.lookoveruser"/></td></tr>
	<tr><th>查看时间</th><td><s:date name="notice.lookovertime" format="yyyy-MM-dd HH:mm:ss"/></td></tr>
</table>
<div><s:property value="notice.text"/></div>
</body>
</html>
