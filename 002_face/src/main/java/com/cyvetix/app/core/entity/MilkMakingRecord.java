/*
 * One milk-making entry: the user id and the machine MAC it belongs to, an integer volume, and the
 * time it was made. The tests post time, volume and mac as form fields, and the saved record's
 * user_id comes back in the response.
 */
package com.cyvetix.app.core.entity;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

public class MilkMakingRecord {

	private Long id;
	private Long user_id;
	private String mac;
	private Integer volume;
	/**
	 * Spring binds request text such as 2026-03-10 08:00:00 into this Date using this pattern;
	 * text in any other shape fails to bind.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date time;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public Integer getVolume() {
		return volume;
	}

	public void setVolume(Integer volume) {
		this.volume = volume;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
