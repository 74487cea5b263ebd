<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>用户角色分配</title></head>
<body>
<h3>用户 <s:property value="userName"/>（<s:property value="userId"/>）的角色</h3>
<form action="insertUserRoles.qact" method="post"
	onsubmit="var a=[],c=document.querySelectorAll('input.role:checked');for(var i=0;i<c.length;i++)a.push(c[i].value);this.roleIdList.value=a.join(':');">
<s:hidden name="userId"/>
<input type="hidden" name="roleIdList"/>
<table border="1" cellpadding="4">
<tr><th>已有角色</th><th>其他角色</th></tr>
<tr valign="top">
<td><s:iterator value="rightMap"><label><input type="checkbox" class="role" value="<s:property value="key"/>" checked="checked"/><s:property value="value"/></label><br/></s:iterator></td>
<td><s:iterator value="leftMap"><label><input type="checkbox" class="role" value="<s:property value="key"/>"/><s:property value="value"/></label><br/></s:iterator></td>
</tr>
</table>
<p>勾选的角色即为用户的角色。<input type="submit" value="保存"/></p>
</form>
</body>
</html>
