/*
 * Minimal user bean holding a numeric id, a username and a token string, each with a plain getter
 * and setter.
 */
package com.cyvetix.app.core.entity;

public class User {

	private Long id;
	private String username;
	private String token;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
