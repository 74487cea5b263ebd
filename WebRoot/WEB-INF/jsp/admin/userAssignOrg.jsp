<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>用户组织分配</title></head>
<body>
<h3>用户 <s:property value="userName"/>（<s:property value="userId"/>）的组织</h3>
<%@ include file="orgTree.jspf" %>
<ul id="mine"></ul>
<button type="button" onclick="var ids = checkedIds('mine'); if (!ids || ids.indexOf(',') >= 0) alert('请勾选一个组织'); else postOrgs('setDefaultOrg.qact', uid + '&orgIds=' + encodeURIComponent(ids))">设为默认</button>
<button type="button" onclick="postOrgs('delOrgByUser.qact', uid + '&ids=' + encodeURIComponent(checkedIds('mine')))">移除</button>
<h4>可分配的组织</h4>
<ul id="orgs"></ul>
<button type="button" onclick="postOrgs('saveOrgByUser.qact', uid + '&orgIds=' + encodeURIComponent(checkedIds('orgs')))">加入</button>
<script type="text/javascript">
var uid = 'userId=' + encodeURIComponent('<s:property value="userId" escapeJavaScript="true"/>');
loadOrgs('allUserOrgList.qact?' + uid, document.getElementById('mine'));
loadOrgs('orgXml.qact', document.getElementById('orgs'), 'orgXml.qact?id=');
</script>
</body>
</html>
