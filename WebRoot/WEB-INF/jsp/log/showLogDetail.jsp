<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>日志详细信息</title></head>
<body>
<h3>日志详细信息</h3>
<table border="1" cellspacing="0" cellpadding="4">
	<tr><th>编号</th><td><s:property value="model.id"/></td></tr>
	<tr><th>时间</th><td><s:date name="model.logtime" format="yyyy-MM-dd HH:mm:ss"/></td></tr>
	<tr><th>级别</th><td><s:property value="model.loglevel"/></td></tr>
	<tr><th>来源</th><td><s:property value="model.logger"/></td></tr>
	<tr><th>用户</th><td><s:property value="model.userid"/></td></tr>
	<tr><th>信息</th><td><pre><s:property value="model.msg"/></pre></td></tr>
</table>
</body>
</html>
