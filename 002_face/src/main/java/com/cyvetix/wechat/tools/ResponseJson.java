/*
 * Response envelope whose getters give the keys returnCode, message and data. Its only constructor
 * takes all three values, so each instance starts complete, though the setters can still change
 * any of them.
 */
package com.cyvetix.wechat.tools;

public class ResponseJson {

	private int returnCode;
	private String message;
	private Object data;

	public ResponseJson(int returnCode, String message, Object data) {
		this.returnCode = returnCode;
		this.message = message;
		this.data = data;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
