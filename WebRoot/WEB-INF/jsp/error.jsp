<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>出错了</title></head>
<body>
<h3>操作失败</h3>
<s:actionerror/>
<s:fielderror/>
<s:actionmessage/>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
