/*
 * Runs the SQL behind the message list pages and the per-user message routes. The list and its
 * count share the MESSAGES fragment and filter's four arguments, so both apply one filter; page
 * appends LIMIT and OFFSET values to any argument list. Token routes resolve the user through
 * UserService and give null or -1 when no user matches.
 */
package com.cyvetix.app.service;

import com.cyvetix.app.core.entity.Message;
import com.cyvetix.app.core.entity.User;
import com.cyvetix.app.core.serch.SerchParam;
import com.cyvetix.app.face.MessageService;
import com.cyvetix.app.face.UserService;
import com.cyvetix.wechat.core.entity.PageBean;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl implements MessageService {

	private static final BeanPropertyRowMapper<Message> MESSAGE = new BeanPropertyRowMapper<>(Message.class);
	/**
	 * LEFT JOIN keeps messages with no matching user. COALESCE turns a null title or username into
	 * '', so the '%%' an empty filter yields still matches those rows, which LIKE on NULL would
	 * drop.
	 */
	private static final String MESSAGES = " FROM message m LEFT JOIN users u ON m.user = u.id WHERE COALESCE(m.title, '') LIKE ?"
			+ " AND m.create_time >= ? AND m.create_time < ? AND COALESCE(u.username, '') LIKE ?";
	private static final String USERS = " FROM users WHERE COALESCE(username, '') LIKE ?";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private UserService userService;

	/**
	 * Wraps the text for a substring LIKE; null becomes '%%', which matches every value. Any % or
	 * _ in the text keeps its LIKE meaning.
	 */
	private static String contains(String text) {
		return "%" + StringUtils.defaultString(text) + "%";
	}

	private static Object[] page(PageBean pageBean, Object... args) {
		// LIMIT then OFFSET, matching the placeholder order: page 3 of size 10 gives 10 and 20, so
		// page numbers start at 1.
		return ArrayUtils.addAll(args, pageBean.getPageSize(), (pageBean.getPageNumber() - 1) * pageBean.getPageSize());
	}

	/**
	 * title and username contain the filter; beginDate and endDate (yyyy-MM-dd) bound create_time, both days included.
	 */
	private static Object[] filter(SerchParam params) {
		// An empty bound falls back to a date beyond any stored row, leaving that side open; a
		// non-empty one must be yyyy-MM-dd, or parsing throws.
		String begin = StringUtils.defaultIfEmpty(params.getBeginDate(), "1970-01-01");
		String end = StringUtils.defaultIfEmpty(params.getEndDate(), "9999-12-30");
		// The end is moved one day on and compared with <, so anything on the end day counts. The
		// default end then becomes 9999-12-31.
		return new Object[] { contains(params.getTitle()), Date.valueOf(begin), Date.valueOf(LocalDate.parse(end).plusDays(1)),
				contains(params.getUsername()) };
	}

	public List<User> selectUser(PageBean pageBean) {
		// Users whose username contains the filter, ordered by id so pages keep the same order
		// between requests.
		return jdbcTemplate.query("SELECT *" + USERS + " ORDER BY id LIMIT ? OFFSET ?", new BeanPropertyRowMapper<>(User.class),
				page(pageBean, contains(pageBean.getParams().getUsername())));
	}

	public int selectUserCount(SerchParam serchParam) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*)" + USERS, Integer.class, contains(serchParam.getUsername()));
	}

	public int updateMessage(Message message) {
		// Every listed column is overwritten from the bean, so a property left null stores NULL;
		// create_time is not touched. Returns the rows updated.
		return new NamedParameterJdbcTemplate(jdbcTemplate).update("UPDATE message SET title = :title, content = :content, user = :user,"
				+ " remark = :remark, url = :url, forword = :forword, send_type = :send_type, is_needsend = :is_needsend,"
				+ " send_result = :send_result, is_read = :is_read, read_time = :read_time WHERE id = :id", new BeanPropertySqlParameterSource(message));
	}

	public int insertMessage(Message message) {
		// The creation time is always set here, replacing any given value; the result is 1
		// whenever the insert does not throw.
		message.setCreate_time(new java.util.Date());
		message.setId(new SimpleJdbcInsert(jdbcTemplate).withTableName("message").usingGeneratedKeyColumns("id")
				.executeAndReturnKey(new BeanPropertySqlParameterSource(message)).longValue());
		return 1;
	}

	public int selectMessageCount(SerchParam serchParam) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*)" + MESSAGES, Integer.class, filter(serchParam));
	}

	public List<Message> selectMessageRecoreds(PageBean pageBean) {
		// id breaks ties between messages with the same create_time, so paging neither repeats nor
		// skips one.
		return jdbcTemplate.query("SELECT m.*" + MESSAGES + " ORDER BY m.create_time DESC, m.id DESC LIMIT ? OFFSET ?", MESSAGE,
				page(pageBean, filter(pageBean.getParams())));
	}

	public List<Message> selectSysMessageRecoreds() {
		throw new UnsupportedOperationException();
	}

	public Message selectUserMessageByid(Long messageId) {
		List<Message> messages = jdbcTemplate.query("SELECT * FROM message WHERE id = ?", MESSAGE, messageId);
		return messages.isEmpty() ? null : messages.get(0);
	}

	public List<Message> selectUserMessageRecoreds(String token) {
		User user = userService.validateUserToken(token);
		if (user == null) {
			return null;
		}
		// Newest first; equal times fall back to the higher id.
		return jdbcTemplate.query("SELECT * FROM message m WHERE m.user = ? ORDER BY m.create_time DESC, m.id DESC", MESSAGE, user.getId());
	}

	public int selectUserMessageByisread(String token, Long isRead) {
		User user = userService.validateUserToken(token);
		if (user == null) {
			return -1;
		}
		// -1 means the token matched no user, apart from a real count of 0.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM message m WHERE m.user = ? AND m.is_read = ?", Integer.class, user.getId(), isRead);
	}
}
