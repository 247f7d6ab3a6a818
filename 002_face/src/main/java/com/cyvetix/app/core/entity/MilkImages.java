/*
 * Holds three image strings for one row keyed by image_Milk_ID; the powder test matches this key
 * to the id returned when powder info is saved, reading image_front from milk_images.
 */
package com.cyvetix.app.core.entity;

public class MilkImages {

	private Long image_Milk_ID;
	private String image_Front;
	private String image_Bar;
	private String image_Feed;

	public Long getImage_Milk_ID() {
		return image_Milk_ID;
	}

	public void setImage_Milk_ID(Long image_Milk_ID) {
		this.image_Milk_ID = image_Milk_ID;
	}

	public String getImage_Front() {
		return image_Front;
	}

	public void setImage_Front(String image_Front) {
		this.image_Front = image_Front;
	}

	public String getImage_Bar() {
		return image_Bar;
	}

	public void setImage_Bar(String image_Bar) {
		this.image_Bar = image_Bar;
	}

	public String getImage_Feed() {
		return image_Feed;
	}

	public void setImage_Feed(String image_Feed) {
		this.image_Feed = image_Feed;
	}
}
