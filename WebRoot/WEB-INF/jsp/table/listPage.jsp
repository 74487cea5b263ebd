<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%-- 通用列表页：查询条件、按钮、列头由 listApp 生成，数据行由列表数据 action（JSON）载入 --%>
<s:set var="opts" value="listApp.advancedSelect.size() > 0 ? listApp.advancedSelect[0].option : {}"/>
<s:set var="labels" value="#{'add':'新增', 'update':'修改', 'delete':'删除', 'delAll':'全部删除', 'export':'导出', 'import':'导入', 'upload':'上传', 'download':'下载', 'url':'链接', 'QLChartView':'图表', 'QLDynChartView':'动态图表'}"/>
<s:set var="view" value="tableName + '.' + viewId"/>
<html>
<head><title><s:property value="listApp.title"/></title></head>
<body>
<h3><s:property value="listApp.title"/></h3>
<form id="quick" onsubmit="return load(0)">
<s:iterator value="#opts" var="o"><s:if test="#o.quickQuery">
	<label><s:property value="#o.msg"/>
	<s:if test="#o.listAble"><select name="<s:property value="#o.id"/>"><s:iterator value="#o.mapRef"><option value="<s:property value="key"/>"><s:property value="value"/></option></s:iterator></select></s:if>
	<s:else><input name="<s:property value="#o.id"/>"/></s:else></label>
</s:if></s:iterator>
<s:if test="quickQueryCount > 0"><button type="submit">查询</button></s:if>
</form>
<s:if test="#opts.size() > 0 && !listApp.advancedSelect[0].advBtnHidden">
<form id="adv" onsubmit="return load(0)">高级查询：
	<select name="f"><s:iterator value="#opts" var="o"><option value="<s:property value="#o.id"/>"><s:property value="#o.msg"/></option></s:iterator></select>
	<select name="op"><option>=</option><option>!=</option><option>&gt;</option><option>&gt;=</option><option>&lt;</option><option>&lt;=</option><option>like</option></select>
	<input name="v"/> <button type="submit">查询</button>
</form>
</s:if>
<p>
<s:iterator value="listApp.actionButton" var="b">
	<s:if test="#b.type in {'import', 'upload'}"><form method="post" enctype="multipart/form-data" action="<s:property value="#b.linkRef"/>" style="display:inline"><input type="file" name="<s:property value="#b.type == 'import' ? 'impFile' : 'file'"/>"/><button><s:property value="#labels[#b.type]"/></button></form></s:if>
	<s:elseif test="#b.type in {'update', 'delete', 'delAll', 'export'}"><button type="button" onclick="act('<s:property value="#b.type"/>', '<s:property value="#b.linkRef" escapeJavaScript="true"/>')"><s:property value="#labels[#b.type]"/></button></s:elseif>
	<s:elseif test="#b.type == 'javaScript'"><button type="button" onclick="<s:property value="#b.linkRef"/>"><s:property value="#b.linkRef"/></button></s:elseif>
	<s:else><s:set var="t" value="#b.linkRef.replaceAll('_.*', '')"/><a href="<s:property value="#b.linkRef"/>"><s:property value="#labels[#t] != null ? #labels[#t] : #labels[#b.type] != null ? #labels[#b.type] : #b.type"/></a></s:else>
</s:iterator>
	<button type="button" onclick="load(0, true)">打印</button>
</p>
<table id="grid" border="1" cellspacing="0" cellpadding="3" data-tree="<s:property value="listApp.treeList"/>"
	data-limit="<s:property value="listApp.page ? listApp.pageSize : 0"/>" data-print="QLListPrint_<s:property value="#view"/>.qact"
	data-url="<s:property value="listDataAction != null ? listDataAction : 'QLListData_' + #view"/>.qact">
<thead><tr><th></th><s:iterator value="propList" var="p" status="st"><th data-k="<s:property value="#p.id"/>-<s:property value="#st.index"/>"><a href="#" onclick="return sortBy(this.parentNode)"><s:property value="#p.msg"/></a></th></s:iterator></tr></thead>
<tbody></tbody><tfoot></tfoot>
</table>
<p><a href="#" onclick="return load(st.start - lim)">上一页</a> <span id="info"></span> <a href="#" onclick="return load(st.start + lim)">下一页</a></p>
<script>
var g = document.getElementById('grid'), lim = +g.dataset.limit, st = {start: 0, sort: '', dir: 'ASC'};
var cols = [].map.call(g.tHead.rows[0].cells, function (th) { return th.dataset.k; }).slice(1);
function esc(s) { return String(s == null ? '' : s).replace(/[&<>"]/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
function params(print) { // 地址栏参数 + 快速查询(queryParams，打印时不带“-#”后缀) + 高级查询(advParams) + 排序
	var q = [], a = [], adv = document.getElementById('adv'), s = location.search.substring(1).split('&').filter(Boolean);
	[].forEach.call(document.getElementById('quick').elements, function (e) { if (e.name && e.value) q.push(encodeURIComponent(e.name + (print ? '' : '-#1')) + '=' + encodeURIComponent(e.value)); });
	if (adv && adv.v.value) a.push('k=' + encodeURIComponent(adv.f.value + '[,]' + adv.op.value + '[,]' + adv.v.value));
	s.push('queryParams=' + encodeURIComponent(q.join('&')), 'advParams=' + encodeURIComponent(a.join('&')));
	if (st.sort) s.push('sort=' + st.sort, 'dir=' + st.dir);
	return s.join('&');
}
function load(start, print) {
	if (start < 0 || start > 0 && start >= st.total) return false;
	st.start = start;
	fetch((print ? g.dataset.print : g.dataset.url) + '?' + params(print) + '&start=' + start + '&limit=' + lim).then(function (r) { return r.json(); }).then(function (d) {
		g.tBodies[0].innerHTML = '';
		st.total = d.total;
		rows(d.dataList || [], null, 0);
		g.tFoot.innerHTML = Object.keys(d.sumList || {}).map(function (t) { return '<tr><td>' + t + '</td><td>' + d.sumList[t].map(esc).join('</td><td>') + '</td></tr>'; }).join('');
		document.getElementById('info').textContent = '共 ' + (d.total || (d.dataList || []).length) + ' 条';
		if (print) window.print();
	});
	return false;
}
function rows(list, after, depth) { // 树形列表：非叶子节点点“+”按 anode 载入子节点
	list.forEach(function (r) {
		var tr = g.tBodies[0].insertRow(after ? after.sectionRowIndex + 1 : -1), h = '<td><input type="checkbox" value="' + esc(r._table_pk) + '"/>';
		if (g.dataset.tree == 'true') h += new Array(depth + 1).join('&nbsp;&nbsp;') + (r._is_leaf ? '' : ' <a href="#">+</a>');
		tr.innerHTML = h + '</td>' + cols.map(function (k, i) {
			var v = r[k] == null ? '' : r[k];
			return '<td>' + (r[k + 'url'] ? '<a href="' + esc(r[k + 'url']) + '">' + esc(v === '' ? g.tHead.rows[0].cells[i + 1].textContent : v) + '</a>' : esc(v)) + '</td>';
		}).join('');
		var plus = tr.cells[0].querySelector('a');
		if (plus) plus.onclick = function () {
			plus.remove();
			fetch(g.dataset.url + '?' + params() + '&anode=' + encodeURIComponent(r._table_pk)).then(function (x) { return x.json(); }).then(function (d) { rows((d.dataList || []).reverse(), tr, depth + 1); });
			return false;
		};
	});
}
function sortBy(th) { st.dir = st.sort == th.dataset.k && st.dir == 'ASC' ? 'DESC' : 'ASC'; st.sort = th.dataset.k; return load(0); }
function act(type, url) {
	var pk = [].map.call(g.querySelectorAll('tbody input:checked'), function (c) { return c.value; }), j = url.indexOf('?') < 0 ? '?' : '&';
	if (type == 'update') { if (pk.length) location = url + j + '_table_pk=' + encodeURIComponent(pk[0]); return; }
	if (type == 'export') { location = url + j + params(); return; }
	if (type == 'delete' && !pk.length || !confirm('确定' + (type == 'delete' ? '删除选中的记录' : '删除查询出的全部记录') + '？')) return;
	fetch(url, {method: 'POST', headers: {'Content-Type': 'application/x-www-form-urlencoded'},
		body: type == 'delete' ? pk.map(function (p) { return '_table_pk=' + encodeURIComponent(p); }).join('&') : params()})
		.then(function (r) { return r.json(); }).then(function (d) { alert(d.success ? '删除成功' : d.error); load(0); });
}
load(0);
</script>
</body>
</html>
