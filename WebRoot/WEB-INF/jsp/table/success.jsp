<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>保存成功</title></head>
<body>
<h3>保存成功</h3>
<s:if test="successURL != null && successURL != ''"><p><a href="<s:property value="successURL"/>">返回列表</a></p></s:if>
</body>
</html>
