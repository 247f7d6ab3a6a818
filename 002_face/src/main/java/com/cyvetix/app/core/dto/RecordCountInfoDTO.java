/*
 * Carries a user's total milk volume and record count; the getter names keep the underscore, so
 * the JSON keys read by the tests are total_volume and record_count.
 */
package com.cyvetix.app.core.dto;

public class RecordCountInfoDTO {

	private Long total_volume;
	private Integer record_count;

	public Long getTotal_volume() {
		return total_volume;
	}

	public void setTotal_volume(Long total_volume) {
		this.total_volume = total_volume;
	}

	public Integer getRecord_count() {
		return record_count;
	}

	public void setRecord_count(Integer record_count) {
		this.record_count = record_count;
	}
}
