/*
 * Describes one milk powder: who saved it, its brand, series, level and barcode as text, and four
 * measures: a powder ratio, a weight per spoon and a milk volume per spoon as floats, and an
 * integer density. The tests save entries by brand, look one up by barcode, group levels by series
 * for a brand, and expect density and milk_volume_per_spoon to be filled in the saved result.
 */
package com.cyvetix.app.core.entity;

public class MilkPowderInfo {

	private Long id;
	private Long user_id;
	private String brand;
	private String series;
	/**
	 * Kept as text, so the tests compare it to "2" rather than 2.
	 */
	private String level;
	private String barcode;
	private Float powder_ratio;
	private Float weight_per_spoon;
	/**
	 * A Float, so 25 ml serializes as 25.0, as the test expects.
	 */
	private Float milk_volume_per_spoon;
	/**
	 * An integer band from 6 to 10 in the tests, not a continuous value.
	 */
	private Integer density;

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

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Float getPowder_ratio() {
		return powder_ratio;
	}

	public void setPowder_ratio(Float powder_ratio) {
		this.powder_ratio = powder_ratio;
	}

	public Float getWeight_per_spoon() {
		return weight_per_spoon;
	}

	public void setWeight_per_spoon(Float weight_per_spoon) {
		this.weight_per_spoon = weight_per_spoon;
	}

	public Float getMilk_volume_per_spoon() {
		return milk_volume_per_spoon;
	}

	public void setMilk_volume_per_spoon(Float milk_volume_per_spoon) {
		this.milk_volume_per_spoon = milk_volume_per_spoon;
	}

	public Integer getDensity() {
		return density;
	}

	public void setDensity(Integer density) {
		this.density = density;
	}
}
