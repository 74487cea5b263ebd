<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>视图XML列表</title></head>
<body>
<h3>视图XML列表</h3>
<table border="1" cellspacing="0" cellpadding="4">
	<tr><th>模型</th><th>视图XML</th><th>文件</th><th></th></tr>
	<s:iterator value="viewList">
	<tr>
		<td><s:property value="id"/></td>
		<td><s:property value="xmlPath"/></td>
		<td><s:property value="absolutePath"/></td>
		<td><s:url var="editUrl" action="editPageXml"><s:param name="id" value="id"/></s:url><s:a href="%{editUrl}">编辑</s:a></td>
	</tr>
	</s:iterator>
</table>
</body>
</html>
