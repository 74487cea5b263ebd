<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>按类型选择组织</title></head>
<body>
<h3>按类型选择组织</h3>
<%@ include file="orgTree.jspf" %>
<form action="selectOrgByType.qact">下级组织类型 <input name="type" value="<s:property value="type"/>"/> <input type="submit" value="查看"/></form>
<ul id="orgs"></ul>
<p>把用户（ID，逗号分隔）<input id="users"/> 加入选中的组织
<button type="button" onclick="postOrgs('saveUserByOrg.qact', 'orgIds=' + encodeURIComponent(checkedIds('orgs')) + '&userId=' + encodeURIComponent(document.getElementById('users').value))">加入</button></p>
<script type="text/javascript">
loadOrgs('orgXmlByType.qact', document.getElementById('orgs'), 'orgXmlByType.qact?type=' + encodeURIComponent('<s:property value="type" escapeJavaScript="true"/>') + '&id=');
</script>
</body>
</html>
