<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>字段字典</title></head>
<body>
<h3>字段字典</h3>
<s:form action="fldlist_save" namespace="/dict" method="post">
<table>
	<tr><td>表英文名</td><td><s:textfield name="fldlist.taben"/></td></tr>
	<tr><td>字段英文名</td><td><s:textfield name="fldlist.flden"/></td></tr>
	<tr><td>字段中文名</td><td><s:textfield name="fldlist.fldnm"/></td></tr>
	<tr><td>类型及长度</td><td><s:textfield name="fldlist.tpln"/></td></tr>
	<tr><td>允许空值</td><td><s:textfield name="fldlist.nullid"/></td></tr>
	<tr><td>计量单位</td><td><s:textfield name="fldlist.fldunt"/></td></tr>
	<tr><td>主键</td><td><s:textfield name="fldlist.pkid"/></td></tr>
	<tr><td>外键表</td><td><s:textfield name="fldlist.fktaben"/></td></tr>
	<tr><td>外键字段</td><td><s:textfield name="fldlist.fkfldnm"/></td></tr>
	<tr><td>索引名</td><td><s:textfield name="fldlist.idxnm"/></td></tr>
	<tr><td>默认值</td><td><s:textfield name="fldlist.defval"/></td></tr>
	<tr><td>序号</td><td><s:textfield name="fldlist.num"/></td></tr>
	<tr><td>自动增长</td><td><s:textfield name="fldlist.isauto"/></td></tr>
	<tr><td>显示样式</td><td><s:textfield name="fldlist.fdstyle"/></td></tr>
	<tr><td>字段类型</td><td><s:textfield name="fldlist.fdtype"/></td></tr>
	<tr><td>标识</td><td><s:textfield name="fldlist.id"/></td></tr>
	<tr><td>备注</td><td><s:textfield name="fldlist.nt"/></td></tr>
</table>
<s:submit value="保存"/>
</s:form>
</body>
</html>
