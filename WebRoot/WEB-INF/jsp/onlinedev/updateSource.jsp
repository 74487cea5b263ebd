<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>保存视图XML</title></head>
<body>
<s:if test="messageErr != null">
<h3>视图XML有误，未保存：<s:property value="id"/></h3>
<p class="messageErr" style="color:red"><s:property value="messageErr"/></p>
<s:form action="updateSource" method="post">
	<s:hidden name="id"/>
	<s:textarea name="xmlText" cols="120" rows="30"/><br/>
	<s:checkbox name="syncUpdateCk" fieldValue="1"/>同时写入工作区源文件，工作区目录：<s:textfield name="workspacePath" size="60"/><br/>
	<s:submit value="保存"/>
</s:form>
</s:if>
<s:else>
<h3>已保存：<s:property value="id"/></h3>
</s:else>
<p><s:url var="editUrl" action="editPageXml"><s:param name="id" value="id"/></s:url><s:a href="%{editUrl}">继续编辑</s:a>
	<a href="<s:url action="tablePageList"/>">返回列表</a></p>
</body>
</html>
