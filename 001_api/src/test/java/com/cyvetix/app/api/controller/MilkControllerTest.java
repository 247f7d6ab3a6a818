/*
 * Drives the milk endpoints through the base class's request helpers: before each test a new user
 * posts five milk-making records on machines A and B, and the tests then read them back by day,
 * week or month, total them, or save and look up powder info and images. The endpoints answer in
 * different envelopes, so assertions read count, data, returnCode or header.code depending on the
 * call.
 */
package com.cyvetix.app.api.controller;

import static java.util.Arrays.asList;
import static org.hamcrest.CoreMatchers.equalTo;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class MilkControllerTest extends ApiTestBase {

	private String token;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own random brand and never
	 * matches powder rows left by other runs.
	 */
	private String brand = UUID.randomUUID().toString();

	@Before
	public void addRecords() throws Exception {
		token = user();
		// Volumes sum to 150 over five rows; on 03-10 the 12:00 row for B is posted before the
		// 08:00 row for A.
		String[][] records = { { "2026-02-28 09:00:00", "40", "A" }, { "2026-03-01 09:00:00", "10", "A" }, { "2026-03-05 09:00:00", "20", "A" },
				{ "2026-03-10 12:00:00", "50", "B" }, { "2026-03-10 08:00:00", "30", "A" } };
		for (String[] r : records) {
			// Suffixing the token makes each MAC unique to this user, so records from other runs
			// never land on these machines.
			post("/secure/milk/set_milk_making_record", "token", token, "time", r[0], "volume", r[1], "mac", r[2] + token)
					.andExpect(jsonPath("$.data.user_id").value(userId(token)));
		}
	}

	@Test
	public void searchUserRecordsByTimeTakesTheDayTheWeekOrTheMonth() throws Exception {
		String url = "/secure/milk/search_user_records_by_time";
		// A day query yields one date key, with volumes in time order: 30 at 08:00, then 50 at
		// 12:00, not in posting order.
		post(url, "token", token, "date_status", "0", "chosen_date", "2026-03-10", "devid", "").andExpect(jsonPath("$.count").value(1))
				.andExpect(jsonPath("$.data['2026-03-10'][*].volume").value(equalTo(asList(30, 50))));
		post(url, "token", token, "date_status", "0", "chosen_date", "2026-03-10", "devid", "B" + token)
				.andExpect(jsonPath("$.data['2026-03-10'][*].volume").value(equalTo(asList(50))));
		// The week of 03-10 holds 03-05 and 03-10 but not 03-01, so there are two day keys; the
		// month holds three and drops 02-28.
		post(url, "token", token, "date_status", "1", "chosen_date", "2026-03-10", "devid", "").andExpect(jsonPath("$.count").value(2));
		post(url, "token", token, "date_status", "2", "chosen_date", "2026-03-10", "devid", "").andExpect(jsonPath("$.count").value(3))
				.andExpect(jsonPath("$.data['2026-03-01'][0].volume").value(10));
	}

	@Test
	public void totalMilkVolume() throws Exception {
		post("/secure/milk/get_user_total_milk_volume", "user_id", String.valueOf(userId(token)))
				.andExpect(jsonPath("$.data.total_volume").value(150)).andExpect(jsonPath("$.data.record_count").value(5));
	}

	@Test
	public void machineRecordsOfADayAndOfAWeek() throws Exception {
		post("/secure/milk/A" + token + "/milk_record", "token", token, "date", "2026-03-10")
				.andExpect(jsonPath("$.returnCode").value(200)).andExpect(jsonPath("$.data[*].volume").value(equalTo(asList(30))));
		// The week given by 03-07 takes 03-01 and 03-05 and leaves out 02-28.
		post("/secure/milk/A" + token + "/date/milk_record", "token", token, "date", "2026-03-07")
				.andExpect(jsonPath("$.data['2026-02-28']").doesNotExist()).andExpect(jsonPath("$.data['2026-03-01'][0].volume").value(10))
				.andExpect(jsonPath("$.data['2026-03-05'][0].volume").value(20));
		post("/secure/milk/A" + token + "/date/milk_record", "token", "bad").andExpect(jsonPath("$.returnCode").value(401));
	}

	@Test
	public void powderInfoWithoutSpoonDataIsFoundByBarcodeAndBrand() throws Exception {
		// This row uses the brand as its barcode, so the lookup below finds level 2; the next row
		// has no barcode and only adds level 3 under S1.
		post("/secure/milk/set_milk_powder_info", "token", token, "brand", brand, "series", "S1", "level", "2", "barcode", brand)
				.andExpect(jsonPath("$.data.user_id").value(userId(token)));
		post("/secure/milk/set_milk_powder_info", "token", token, "brand", brand, "series", "S1", "level", "3");
		post("/secure/milk/search_milk_powder_info_by_barcode", "barcode", brand).andExpect(jsonPath("$.data.level").value("2"));
		post("/secure/milk/search_milk_powder_info_by_barcode", "barcode", "unknown").andExpect(jsonPath("$.header.code").value(4041));
		post("/secure/milk/search_milk_powder_infos_by_brand", "brand", brand).andExpect(jsonPath("$.data.S1").value(equalTo(asList("2", "3"))));
		mvc.perform(MockMvcRequestBuilders.get("/secure/milk/search_milk_powder_brand")).andExpect(jsonPath("$.data").value(hasItem(brand)));
	}

	@Test
	public void powderDensityFollowsTheRatioBands() throws Exception {
		// Each pair straddles a band edge with one 25 ml spoon: 3.29 gives 6 and 3.31 gives 7,
		// 3.82 stays 7 and 3.83 gives 8, and so on up to 4.88 giving 10.
		String[][] bands = { { "3.29", "6" }, { "3.31", "7" }, { "3.82", "7" }, { "3.83", "8" }, { "4.34", "8" }, { "4.36", "9" }, { "4.87", "9" }, { "4.88", "10" } };
		for (String[] band : bands) {
			// The greedy regex keeps the last "id" value in the one-line body, which is the key of
			// the milk_images row checked next.
			String id = post("/secure/milk/set_milk_powder_info", "token", token, "brand", brand, "a_mount", band[0], "spoon_num", "1", "spoon_ml", "25",
					"imageFront", "f" + band[0]).andExpect(jsonPath("$.data.density").value(Integer.parseInt(band[1])))
					.andExpect(jsonPath("$.data.milk_volume_per_spoon").value(25.0)).andReturn().getResponse().getContentAsString().replaceAll(".*\"id\":(\\d+).*", "$1");
			assertEquals("f" + band[0], jdbcTemplate.queryForObject("SELECT image_front FROM milk_images WHERE image_milk_id = ?", String.class, Long.valueOf(id)));
		}
	}

	@Test
	public void uploadImageAnswersEachNewAddress() throws Exception {
		// Both parts share the name file, and the answer lists one address per uploaded file.
		mvc.perform(MockMvcRequestBuilders.multipart("/secure/milk/upload_image").file(new MockMultipartFile("file", "a.png", "image/png", new byte[] { 1 }))
				.file(new MockMultipartFile("file", "b.png", "image/png", new byte[] { 2 })))
				.andExpect(jsonPath("$.count").value(2)).andExpect(jsonPath("$.data[1]").value(startsWith("http://milk.vendor.example/common/")));
	}
}
