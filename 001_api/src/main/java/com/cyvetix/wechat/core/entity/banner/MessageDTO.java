/*
 * A success flag, title and message set together by the only constructor and changeable through
 * setters; with no no-argument constructor, each instance starts with all three values.
 */
package com.cyvetix.wechat.core.entity.banner;

public class MessageDTO {

	private boolean success;
	private String title;
	private String message;

	public MessageDTO(boolean success, String title, String message) {
		this.success = success;
		this.title = title;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
