<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<s:set var="chart" value="dynChartApp"/>
<html>
<head><title><s:property value="dynChartApp.caption"/></title></head>
<body>
<h3><s:property value="dynChartApp.caption"/></h3>
<p>X轴：<s:property value="dynChartApp.XAxislabel"/>　Y轴：<s:property value="dynChartApp.YAxislabel"/></p>
<form id="chartForm" onsubmit="return false;">
<p>X轴字段：<s:iterator value="dynChartApp.xaxis[0].xfield"><label><input type="checkbox" name="xField" value="<s:property value='id'/>"/><s:property value="id"/></label> </s:iterator></p>
<p>数据字段：<s:iterator value="dynChartApp.dataSet[0].dataField"><label><input type="checkbox" name="dataField" value="<s:property value='id'/>"/><s:property value="msg"/></label> </s:iterator></p>
<p>统计方式：<select name="countType"><option value="">不统计</option><option value="sum">合计</option><option value="avg">平均</option><option value="max">最大</option><option value="min">最小</option></select></p>
</form>
<%@ include file="query.jspf" %>
<script type="text/javascript">
// X轴字段、数据字段以[,]连接；快捷查询参数以[|]连接后BASE64编码（DynChartDataAction）
function chartUrl() {
	var c = document.getElementById('chartForm').elements, f = document.getElementById('queryForm').elements;
	var p = {xField: [], dataField: [], countType: []}, q = [];
	for (var i = 0; i < c.length; i++) if ((c[i].type != 'checkbox' || c[i].checked) && c[i].value !== '') p[c[i].name].push(c[i].value);
	for (var i = 0; i < f.length; i++) if (f[i].name && f[i].value !== '') q.push(encodeURIComponent(f[i].name) + '=' + encodeURIComponent(f[i].value));
	var url = '<s:property value="chartDataAction"/>?xField=' + encodeURIComponent(p.xField.join('[,]')) + '&dataField='
		+ encodeURIComponent(p.dataField.join('[,]')) + '&countType=' + p.countType.join('');
	return q.length ? url + '&queryParams=' + encodeURIComponent(btoa(q.join('[|]'))) : url;
}
</script>
</body>
</html>
