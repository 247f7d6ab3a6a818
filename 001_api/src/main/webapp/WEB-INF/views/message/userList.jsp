<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<html><body>
<h2>Users</h2>
<p><a href="${root}/secure/message/list">Messages</a></p>
<form action="${root}/secure/message/listuser">
	User <input name="username" value="<c:out value='${username}'/>"> <button>Search</button>
</form>
<table border="1">
	<tr><th>Id</th><th>Username</th></tr>
	<c:forEach items="${memberList}" var="u">
	<tr><td>${u.id}</td><td><c:out value="${u.username}"/></td></tr>
	</c:forEach>
</table>
<p>Page ${pageNO} of ${pageSize}: <c:forEach begin="1" end="${pageSize}" var="i"><a href="<c:out value='${root}${url}${i}'/>">${i}</a> </c:forEach></p>
</body></html>
