<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>资源的权限</title></head>
<body>
<h3>资源 <s:property value="#parameters.resid[0]"/> 的权限</h3>
<ul id="mine"></ul>
<button type="button" onclick="post('removeAuthFromRes.qact', 'mine', '')">移出资源</button>
<h4>未归类到资源的权限</h4>
<ul id="free"></ul>
<button type="button" onclick="post('addAuthToRes.qact', 'free', '&resid=' + encodeURIComponent(resid))">加入资源</button>
<script type="text/javascript">
var resid = '<s:property value="#parameters.resid[0]" escapeJavaScript="true"/>';
/* 权限列表数据（authListDataAction），q 为快速查询条件 */
function load(q, ulId) {
	fetch('../QLAuthListData_au_authorities.list.qact?limit=1000&queryParams=' + encodeURIComponent(q), {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (d) {
		(d.dataList || []).forEach(function (row) {
			var li = document.getElementById(ulId).appendChild(document.createElement('li')), cb = li.appendChild(document.createElement('input')), name = '';
			for (var k in row) if (k.indexOf('authority-') == 0) name = row[k];
			cb.type = 'checkbox'; cb.value = row._table_pk;
			li.appendChild(document.createTextNode(row._table_pk.substring(row._table_pk.indexOf('=') + 1) + ' ' + name));
		});
	});
}
function post(action, ulId, extra) {
	var body = [].map.call(document.querySelectorAll('#' + ulId + ' input:checked'), function (c) { return '_table_pk=' + encodeURIComponent(c.value); }).join('&');
	if (!body) return;
	fetch(action, {method: 'POST', credentials: 'same-origin', headers: {'Content-Type': 'application/x-www-form-urlencoded'}, body: body + extra})
		.then(function (r) { return r.text(); }).then(function (t) { alert(t); location.reload(); });
}
load(encodeURIComponent('resid-#1') + '=' + encodeURIComponent(resid), 'mine');
load(encodeURIComponent('ShowType-#1') + '=1', 'free');
</script>
</body>
</html>
