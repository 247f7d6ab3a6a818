/*
 * Tests the message list pages, the push routes and the token routes. A class-wide HTTP server on
 * loopback answers each push: it keeps the last request body and replies with a success or an
 * error JSON according to status, which every test resets to 200. Each test gets a fresh user, and
 * message() inserts through the route and reads the new id back by title.
 */
package com.cyvetix.app.api.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.util.StreamUtils;

/**
 * Pushes go to this test's own listener on loopback (jpush.host in the surefire settings).
 */
public class MessageControllerTest extends ApiTestBase {

	/**
	 * The text the push path stores as send_result on success; tests compare it as is.
	 */
	private static final String SENT = "发送成功！";
	private static HttpServer listener;
	/**
	 * Read by the handler on each push; a test sets it before the push it affects.
	 */
	private static int status;
	private static String lastPush;

	private String token;
	private long user;

	@BeforeClass
	public static void startListener() throws Exception {
		// Port 18090 must be free when the class starts, or create throws.
		listener = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
		listener.createContext("/v3/push", exchange -> {
			lastPush = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
			// 200 gets a success body; any other status gets an error body, sent with that status.
			byte[] body = (status == 200 ? "{\"sendno\":\"0\",\"msg_id\":\"1\"}" : "{\"error\":{\"code\":1004,\"message\":\"refused\"}}").getBytes();
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		listener.start();
	}

	@AfterClass
	public static void stopListener() {
		listener.stop(0);
	}

	@Before
	public void addUser() {
		token = user();
		user = userId(token);
		status = 200;
	}

	private long message(String title, String isNeedsend) throws Exception {
		post("/secure/message/insert", "title", title, "content", "c-" + title, "user", String.valueOf(user), "remark", "android",
				"is_needsend", isNeedsend).andExpect(view().name("message/insertMessage"));
		// MAX(id) picks the newest row with that title, since the insert route renders a view and
		// returns no id.
		return jdbcTemplate.queryForObject("SELECT MAX(id) FROM message WHERE title = ?", Long.class, title);
	}

	private String sendResult(long id) {
		return jdbcTemplate.queryForObject("SELECT send_result FROM message WHERE id = ?", String.class, id);
	}

	@Test
	public void listFiltersAndPagesMessages() throws Exception {
		// Titles equal the token, so only this test's messages match the filter.
		message(token, "0");
		message(token, "0");
		String today = LocalDate.now().toString();
		List<?> rows = (List<?>) mvc.perform(get("/secure/message/list").param("pageSize", "1").param("title", token)
				.param("username", "user-" + token).param("beginDate", today).param("endDate", today))
				.andExpect(model().attribute("pageSize", 2)).andReturn().getModelAndView().getModel().get("list");
		assertEquals(1, rows.size());
		// With endDate yesterday, today's messages fall outside the range, so the count is 0.
		mvc.perform(get("/secure/message/list").param("title", token).param("endDate", LocalDate.now().minusDays(1).toString()))
				.andExpect(model().attribute("pageSize", 0));
	}

	@Test
	public void listUserFiltersByName() throws Exception {
		// The username filter is a substring match, so the token finds the one user named "user-"
		// plus the token.
		mvc.perform(get("/secure/message/listuser").param("username", token)).andExpect(view().name("message/userList"))
				.andExpect(model().attribute("pageSize", 1)).andExpect(model().attribute("username", token));
	}

	@Test
	public void insertPushesWhenAskedAndStoresTheResult() throws Exception {
		mvc.perform(get("/secure/message/insert")).andExpect(view().name("message/insertMessage"));
		assertEquals(SENT, sendResult(message("pushed", "1")));
		// The push body carries a tag made from cyvetix_ and the user id.
		assertThat(lastPush, containsString("cyvetix_" + user));
		// is_needsend 0 skips the push, so send_result stays null.
		assertEquals(null, sendResult(message("kept", "0")));
	}

	@Test
	public void aRefusedPushStoresItsStatus() throws Exception {
		status = 401;
		// A refused push stores its HTTP status as text.
		assertEquals("401", sendResult(message("refused", "1")));
	}

	@Test
	public void sendMessagePushesToTheTagAndRecordsIt() throws Exception {
		mvc.perform(get("/secure/message/sendMessage")).andExpect(view().name("/message/sendMessage"));
		// tag is the user id; the route saves a message for that user with the url, which the
		// query then finds.
		post("/secure/message/sendMessage", "content", "hi " + token, "tag", String.valueOf(user), "platform", "ios", "url", "u");
		assertEquals(SENT, jdbcTemplate.queryForObject("SELECT send_result FROM message m WHERE m.user = ? AND url = 'u'", String.class, user));
		assertThat(lastPush, containsString("hi " + token));
	}

	@Test
	public void sendMessageByidPushesAStoredMessageAgain() throws Exception {
		long id = message("again", "0");
		// Pushes a message stored with is_needsend 0 and records the success on that same row.
		post("/secure/message/sendMessageByid", "recordId", String.valueOf(id)).andExpect(jsonPath("$.message").value(SENT));
		assertEquals(SENT, sendResult(id));
	}

	@Test
	public void tokenRoutesAnswerTheUsersMessages() throws Exception {
		message("first", "0");
		message("second", "0");
		// Both new messages start with is_read 0.
		post("/secure/message/select_userMessage_byisread", "token", token, "isread", "0").andExpect(jsonPath("$.data").value(2));
		post("/secure/message/select_userMessage_byisread", "token", token, "isread", "1").andExpect(jsonPath("$.data").value(0));
		post("/secure/message/select_userMessage_byisread", "token", "bad", "isread", "0").andExpect(jsonPath("$.header.code").value(401));
		// "second" is the newer message, so it is listed first.
		post("/secure/message/select_userMessage_recoreds", "token", token).andExpect(jsonPath("$.data[0].title").value("second"));
		post("/secure/message/select_userMessage_recoreds", "token", "bad").andExpect(jsonPath("$.header.code").value(401));
	}

	@Test
	public void selectUserMessageByid() throws Exception {
		post("/secure/message/select_userMessage_byid", "recordId", String.valueOf(message("one", "0"))).andExpect(jsonPath("$.data.content").value("c-one"));
		// -1 matches no row, so the route answers 404.
		post("/secure/message/select_userMessage_byid", "recordId", "-1").andExpect(jsonPath("$.header.code").value(404));
	}
}
