<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><title><c:out value="${appName}"/></title></head>
<body>
<h3><c:out value="${appName}"/></h3>
<p>用户：<span id="userName"><c:out value="${userName}"/></span>
	&nbsp; 工作组织：<span id="orgName"><c:out value="${orgName}"/></span>
	&nbsp; <a href="<%=request.getContextPath()%>/j_spring_security_logout">退出</a></p>
<p>选择工作组织：
	<s:select id="orgId" name="orgId" list="orgList" listKey="id" listValue="name" value="%{#session.SPRING_SECURITY_CONTEXT.getAuthentication().getPrincipal().getUseOrgId()}"/>
	<input type="button" value="确定" onclick="selectOrg()"/></p>
<h4>菜单</h4>
<ul id="menu"></ul>
<h4>外部应用</h4>
<ul>
	<c:forEach items="${outAppUrlList}" var="url"><li><a href="<c:out value="${url}"/>"><c:out value="${url}"/></a></li></c:forEach>
</ul>
<script type="text/javascript">
var ctx = '<%=request.getContextPath()%>';
function selectOrg() {
	fetch(ctx + '/userSelectOrg.qact', {method: 'POST', headers: {'Content-Type': 'application/x-www-form-urlencoded'},
		body: 'orgId=' + encodeURIComponent(document.getElementById('orgId').value)}).then(function () { location.reload(); });
}
fetch(ctx + '/getMenu.qact').then(function (r) { return r.text(); }).then(function (t) {
	var menus = new DOMParser().parseFromString(t, 'text/xml').getElementsByTagName('menu'), ul = document.getElementById('menu');
	for (var i = 0; i < menus.length; i++) {
		var m = menus[i], li = document.createElement('li'), a = document.createElement('a');
		a.textContent = m.getAttribute('name');
		if (m.getAttribute('tLink')) a.href = m.getAttribute('tLink');
		li.appendChild(a); ul.appendChild(li);
	}
});
</script>
</body>
</html>
