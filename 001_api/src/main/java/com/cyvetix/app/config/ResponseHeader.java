/*
 * A code and message fixed at construction, read out as the header of each Response.
 */
package com.cyvetix.app.config;

public class ResponseHeader {

	private int code;
	private String message;

	public ResponseHeader(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
