<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<html><body>
<h2>Messages</h2>
<p><a href="${root}/secure/message/insert">Add a message</a> | <a href="${root}/secure/message/sendMessage">Push to a user</a> | <a href="${root}/secure/message/listuser">Users</a></p>
<form action="${root}/secure/message/list">
	Title <input name="title" value="<c:out value='${params.title}'/>">
	From <input type="date" name="beginDate" value="<c:out value='${params.beginDate}'/>">
	To <input type="date" name="endDate" value="<c:out value='${params.endDate}'/>">
	User <input name="username" value="<c:out value='${params.username}'/>">
	<button>Search</button>
</form>
<table border="1">
	<tr><th>Id</th><th>Title</th><th>Content</th><th>User</th><th>Platform</th><th>Push result</th><th>Read</th><th>Time</th><th></th></tr>
	<c:forEach items="${list}" var="m">
	<tr><td>${m.id}</td><td><c:out value="${m.title}"/></td><td><c:out value="${m.content}"/></td><td>${m.user}</td><td><c:out value="${m.remark}"/></td>
		<td><c:out value="${m.send_result}"/></td><td>${m.is_read}</td><td>${m.create_time}</td>
		<td><form method="post" action="${root}/secure/message/sendMessageByid"><input type="hidden" name="recordId" value="${m.id}"><button>Push again</button></form></td></tr>
	</c:forEach>
</table>
<p>Page ${pageNO} of ${pageSize}: <c:forEach begin="1" end="${pageSize}" var="i"><a href="<c:out value='${root}${url}${i}'/>">${i}</a> </c:forEach></p>
</body></html>
