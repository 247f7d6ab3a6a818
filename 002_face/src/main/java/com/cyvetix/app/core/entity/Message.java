/*
 * Plain mutable bean for a message: text for title, content, remark, url, send type and send
 * result, a numeric user id, two flags held as primitive ints, and two timestamps. Each field has
 * a plain getter and setter with no checks. The accessor names keep the underscores, so bean-based
 * mapping sees properties such as send_type and is_read.
 */
package com.cyvetix.app.core.entity;

import java.util.Date;

public class Message {

	private Long id;
	private String title;
	private String content;
	/**
	 * Holds the user's numeric id, not a User object.
	 */
	private Long user;
	private String remark;
	private String url;
	private String forword;
	private String send_type;
	/**
	 * A primitive int, so an unset flag reads as 0 rather than null, unlike the wrapper-typed
	 * fields.
	 */
	private int is_needsend;
	private String send_result;
	/**
	 * Also defaults to 0 when never set.
	 */
	private int is_read;
	/**
	 * Nothing in this class ties this timestamp to is_read, so callers must set both.
	 */
	private Date read_time;
	private Date create_time;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getUser() {
		return user;
	}

	public void setUser(Long user) {
		this.user = user;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getForword() {
		return forword;
	}

	public void setForword(String forword) {
		this.forword = forword;
	}

	public String getSend_type() {
		return send_type;
	}

	public void setSend_type(String send_type) {
		this.send_type = send_type;
	}

	public int getIs_needsend() {
		return is_needsend;
	}

	public void setIs_needsend(int is_needsend) {
		this.is_needsend = is_needsend;
	}

	public String getSend_result() {
		return send_result;
	}

	public void setSend_result(String send_result) {
		this.send_result = send_result;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public Date getRead_time() {
		return read_time;
	}

	public void setRead_time(Date read_time) {
		this.read_time = read_time;
	}

	public Date getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
}
