<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<html><body>
<h2>Add a message</h2>
<p><a href="${root}/secure/message/list">Messages</a></p>
<c:if test="${msgObj != null}"><p><c:out value="${msgObj.title}"/>: <c:out value="${msgObj.message}"/></p></c:if>
<form method="post" action="${root}/secure/message/insert">
	<p>Title <input name="title"></p>
	<p>Content <textarea name="content"></textarea></p>
	<p>User id <input name="user"></p>
	<p>Platform <select name="remark"><option>all</option><option>android</option><option>ios</option></select></p>
	<p>Url <input name="url"> Forword <input name="forword"> Send type <input name="send_type"></p>
	<p><label><input type="checkbox" name="is_needsend" value="1"> Push it now</label></p>
	<button>Add</button>
</form>
</body></html>
