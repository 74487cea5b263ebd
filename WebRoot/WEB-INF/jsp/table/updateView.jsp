<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<s:set var="opts" value="updateApp.option"/>
<s:set var="buttons" value="updateApp.actionButton"/>
<html>
<head><title><s:property value="updateApp.title"/></title></head>
<body>
<h3><s:property value="updateApp.title"/></h3>
<s:actionerror/>
<form method="post" action="<s:property value="#buttons.{? #this.type == 'save'}[0].linkRef"/>">
<input type="hidden" name="_table_pk" value="<s:property value="_table_pk"/>"/>
<input type="hidden" name="successURL" value="<s:property value="successURL"/>"/>
<%@ include file="fields.jspf" %>
<%@ include file="buttons.jspf" %>
</form>
</body>
</html>
