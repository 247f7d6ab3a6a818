/*
 * Base for controller tests. It loads the application's Spring context as a web context, builds a
 * MockMvc with VersionFilter in front before each test, and offers helpers to add a user, look up
 * its id and post form parameters. Subclasses use the autowired JdbcTemplate to set up and check
 * rows directly.
 */
package com.cyvetix.app.api.controller;

import com.cyvetix.app.api.filters.VersionFilter;

import java.util.UUID;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The real Spring XML over an in-memory H2 (db.url from the surefire settings), with the VersionFilter in front.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class ApiTestBase {

	@Autowired
	protected WebApplicationContext context;

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// The filter runs before dispatch, so request attributes it sets, such as "v", can be read
		// after perform.
		mvc = MockMvcBuilders.webAppContextSetup(context).addFilters(new VersionFilter()).build();
	}

	/** Adds a user as the README's SQL line does and returns its new token. */
	protected String user() {
		// A random UUID makes both the token and the derived username unique, so tests never match
		// each other's rows.
		String token = UUID.randomUUID().toString();
		jdbcTemplate.update("INSERT INTO users (username, token) VALUES (?, ?)", "user-" + token, token);
		return token;
	}

	protected long userId(String token) {
		// queryForObject throws when the token matches no row.
		return jdbcTemplate.queryForObject("SELECT id FROM users WHERE token = ?", Long.class, token);
	}

	protected ResultActions post(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url);
		// Params come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	protected static String content(ResultActions result) throws Exception {
		return result.andReturn().getResponse().getContentAsString();
	}
}
