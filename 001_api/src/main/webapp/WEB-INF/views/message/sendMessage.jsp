<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<html><body>
<h2>Push to a user</h2>
<p><a href="${root}/secure/message/list">Messages</a></p>
<form method="post" action="${root}/secure/message/sendMessage">
	<p>Content <textarea name="content"></textarea></p>
	<p>User id <input name="tag"></p>
	<p>Platform <select name="platform"><option>all</option><option>android</option><option>ios</option></select></p>
	<p>Url <input name="url"></p>
	<button>Push</button>
</form>
</body></html>
