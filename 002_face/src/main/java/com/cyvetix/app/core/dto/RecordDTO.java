/*
 * Plain bean pairing a timestamp with an integer volume; both fields are nullable wrapper types.
 */
package com.cyvetix.app.core.dto;

import java.util.Date;

public class RecordDTO {

	private Date time;
	private Integer volume;

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Integer getVolume() {
		return volume;
	}

	public void setVolume(Integer volume) {
		this.volume = volume;
	}
}
