<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title><s:property value="chartApp.caption"/></title></head>
<body>
<h3><s:property value="chartApp.caption"/></h3>
<p>X轴：<s:property value="chartApp.XAxislabel"/>　Y轴：<s:property value="chartApp.YAxislabel"/>　图表：<s:property value="swfFileName"/></p>
<form id="queryForm" onsubmit="return false;">
<s:if test="quickQueryCount > 0">
<s:iterator value="chartApp.advancedSelect[0].option" var="opt">
	<s:if test="#opt.quickQuery">
		<s:property value="#opt.msg"/>：
		<s:if test="#opt.listAble">
			<select name="<s:property value='#opt.id'/>-#1">
				<s:iterator value="#opt.mapRef"><option value="<s:property value='key'/>"><s:property value="value"/></option></s:iterator>
			</select>
		</s:if>
		<s:else><input type="text" name="<s:property value='#opt.id'/>-#1" value="<s:property value='#opt.defaultval'/>"/></s:else>
	</s:if>
</s:iterator>
</s:if>
</form>
<p>
<a id="dataLink" href="<s:property value='chartDataAction'/>" onclick="this.href=chartUrl();">图表数据</a>
<s:iterator value="chartApp.actionButton">　<a href="<s:property value='linkRef'/>"><s:property value="type"/></a></s:iterator>
</p>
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
