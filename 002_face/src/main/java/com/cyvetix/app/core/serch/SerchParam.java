/*
 * Search filters held as raw strings: a title, a begin date, an end date and a username. The dates
 * are not parsed here, so their format is whatever the caller sends. PageBean carries one of these
 * as its params.
 */
package com.cyvetix.app.core.serch;

public class SerchParam {

	private String title;
	private String beginDate;
	private String endDate;
	private String username;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
