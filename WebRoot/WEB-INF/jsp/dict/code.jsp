<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="ql" uri="/WEB-INF/tld/selromex.tld"%>
<fmt:setBundle basename="messages"/>
<html>
<head><title><ql:message key="dict.code.title"/></title></head>
<body>
<h3><s:property value="new selromex.util.func.TextUtil().getText('dict.code.title')" escape="false"/></h3>
<p>字典 SEX：<ql:code table="sys_dict" property="dictid" value="dictnm" id="SEX"/></p>
<p><ql:message key="dict.code.sex"/> <s:property value="#parameters.code[0]"/>：<span id="name"><ql:code table="local" property="SEX" value="name" id="%{#parameters.code[0]}"/></span></p>
</body>
</html>
