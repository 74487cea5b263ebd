<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>登录</title></head>
<body>
<h3>用户登录</h3>
<% if (request.getParameter("login_error") != null) { %>
<p style="color:red">登录失败：用户名或密码错误</p>
<% } %>
<form action="<%=request.getContextPath()%>/j_spring_security_check" method="post">
	用户名：<input type="text" name="j_username"/><br/>
	密　码：<input type="password" name="j_password"/><br/>
	<input type="submit" value="登录"/>
</form>
<h3>证书登录</h3>
<form action="<%=request.getContextPath()%>/ukeyLogin.qact" method="post">
	签名数据（Base64 PKCS#7）：<br/>
	<textarea name="signdata" rows="4" cols="60"></textarea><br/>
	<input type="hidden" name="caLogin" value="1"/>
	<input type="submit" value="证书登录"/>
</form>
</body>
</html>
