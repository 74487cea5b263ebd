<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>编辑视图XML</title></head>
<body>
<h3>编辑视图XML：<s:property value="id"/>（<s:property value="editView.xmlPath"/>）</h3>
<p>文件：<s:property value="editView.absolutePath"/></p>
<s:form action="updateSource" method="post">
	<s:hidden name="id"/>
	<s:textarea name="xmlText" cols="120" rows="30"/><br/>
	<s:checkbox name="syncUpdateCk" fieldValue="1"/>同时写入工作区源文件，工作区目录：<s:textfield name="workspacePath" size="60"/><br/>
	<s:submit value="保存"/>
</s:form>
<p><a href="<s:url action="tablePageList"/>">返回列表</a></p>
</body>
</html>
