<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<s:set var="chart" value="chartApp"/>
<html>
<head><title><s:property value="chartApp.caption"/></title></head>
<body>
<h3><s:property value="chartApp.caption"/></h3>
<p>X轴：<s:property value="chartApp.XAxislabel"/>　Y轴：<s:property value="chartApp.YAxislabel"/>　图表：<s:property value="swfFileName"/></p>
<%@ include file="query.jspf" %>
<script type="text/javascript">
// 快捷查询参数：名-#1=值，以[|]连接后BASE64编码（ChartDataAction.setQueryParams）
function chartUrl() {
	var f = document.getElementById('queryForm'), q = [];
	for (var i = 0; i < f.elements.length; i++) {
		var e = f.elements[i];
		if (e.name && e.value !== '') q.push(encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value));
	}
	var url = '<s:property value="chartDataAction"/>';
	return q.length ? url + '?queryParams=' + encodeURIComponent(btoa(q.join('[|]'))) : url;
}
</script>
</body>
</html>
