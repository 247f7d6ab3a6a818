/*
 * Drives the /secure/machine routes through MockMvc and reads the JSON header code and data.
 * Before each test a fresh user and one machine with mac "mac-" plus the token are added, so every
 * test starts with its own token and machine id.
 */
package com.cyvetix.app.api.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class MachineControllerTest extends ApiTestBase {

	private String token;
	private String id;

	@Before
	public void addMachine() throws Exception {
		token = user();
		// JsonPath gives the id as a number; it is turned into a string for later form params.
		id = JsonPath.read(content(post("/secure/machine/set_machine", "token", token, "mac", "mac-" + token, "status", "0")), "$.data.id").toString();
	}

	@Test
	public void setMachineBindsItToTheTokensUserAndTheCallersIp() throws Exception {
		// Binding uses machine.mac here while setup uses plain mac; the first address of the
		// forwarded list is expected as the stored ip.
		mvc.perform(MockMvcRequestBuilders.post("/secure/machine/set_machine").param("token", token).param("machine.mac", "m1")
				.header("X-Forwarded-For", "203.0.113.7, 198.51.100.1"))
				.andExpect(jsonPath("$.header.code").value(200)).andExpect(jsonPath("$.data.mac").value("m1"))
				.andExpect(jsonPath("$.data.owner").value(userId(token))).andExpect(jsonPath("$.data.ip").value("203.0.113.7"));
	}

	@Test
	public void updateMachineStatus() throws Exception {
		post("/secure/machine/update_machine_status", "machine_id", id, "status", "2", "token", token).andExpect(jsonPath("$.header.code").value(200));
		post("/secure/machine/search_machine_by_id", "machine_id", id, "token", token).andExpect(jsonPath("$.data.status").value("2"));
	}

	@Test
	public void updateMachineLocation() throws Exception {
		post("/secure/machine/update_machine_location", "machine_id", id, "location", "kitchen", "token", token).andExpect(jsonPath("$.header.code").value(200));
		post("/secure/machine/search_machine_by_id", "machine_id", id, "token", token).andExpect(jsonPath("$.data.location").value("kitchen"));
	}

	@Test
	public void searchMachineByOwner() throws Exception {
		// A count of 1 holds because each test has its own fresh user.
		post("/secure/machine/search_machine_by_owner", "user_id", String.valueOf(userId(token)), "token", token)
				.andExpect(jsonPath("$.count").value(1)).andExpect(jsonPath("$.data[0].mac").value("mac-" + token));
	}

	@Test
	public void searchMachineByIdRefusesABadToken() throws Exception {
		post("/secure/machine/search_machine_by_id", "machine_id", id, "token", token).andExpect(jsonPath("$.data.owner").value(userId(token)));
		// A bad token gives 401 for reads and updates alike.
		post("/secure/machine/search_machine_by_id", "machine_id", id, "token", "bad").andExpect(jsonPath("$.header.code").value(401));
		post("/secure/machine/update_machine_status", "machine_id", id, "status", "2", "token", "bad").andExpect(jsonPath("$.header.code").value(401));
	}

	@Test
	public void updateStatusTurnsTheNamedDeviceOn() throws Exception {
		// update_status takes the mac in a parameter named status and needs no token.
		post("/secure/machine/update_status", "status", "mac-" + token).andExpect(jsonPath("$.header.code").value(200));
		post("/secure/machine/search_machine_by_id", "machine_id", id, "token", token).andExpect(jsonPath("$.data.status").value("1"));
	}
}
