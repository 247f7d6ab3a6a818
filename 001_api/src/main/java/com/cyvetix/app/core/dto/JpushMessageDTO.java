/*
 * A plain bean with getters and setters for a push's platform, tag and content; it holds no logic
 * and checks none of the values.
 */
package com.cyvetix.app.core.dto;

public class JpushMessageDTO {

	private String platform;
	private String tag;
	private String content;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
