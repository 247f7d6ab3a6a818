/*
 * Covers the log routes, the error-file upload, VersionFilter's reading of User-Agent,
 * SignatureUtil, and BaseController.checkVerifyCode against the shared test context.
 */
package com.cyvetix.app.api.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.cyvetix.app.api.util.AppVersion;
import com.cyvetix.app.api.util.SignatureUtil;

import java.io.File;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class LogAndUtilTest extends ApiTestBase {

	@Test
	public void logPathsRedirectToTheVendor() throws Exception {
		mvc.perform(MockMvcRequestBuilders.get("/log/app.log")).andExpect(redirectedUrl("http://www.vendor.example"));
		mvc.perform(MockMvcRequestBuilders.get("/log/2026/app.log")).andExpect(redirectedUrl("http://www.vendor.example"));
	}

	@Test
	public void uploadErrorFileKeepsItsName() throws Exception {
		mvc.perform(MockMvcRequestBuilders.multipart("/log/upload_error_file").file(new MockMultipartFile("file", "crash.txt", "text/plain", "boom".getBytes())))
				.andExpect(jsonPath("$.data").value("crash.txt"));
		// The path is relative to the working directory, so the test expects to run from the
		// module root; the uploaded name is kept as is.
		assertTrue(new File("src/main/webapp/log/crash.txt").isFile());
	}

	@Test
	public void versionFilterParsesEachUserAgent() throws Exception {
		// Each row is agent, expected os, expected version. The version digits are joined, so
		// 2.1.3 gives 213 and 1.0 gives 10; an empty agent gives os 3 and version 0.
		String[][] agents = { { "MilkApp/2.1.3 (iOS 17)", "2", "213" }, { "MilkApp/1.0 (Android 14)", "1", "10" },
				{ "MilkApp/3.2 (web)", "3", "32" }, { "", "3", "0" } };
		for (String[] agent : agents) {
			AppVersion v = (AppVersion) mvc.perform(MockMvcRequestBuilders.get("/log/app.log").header("User-Agent", agent[0]))
					.andReturn().getRequest().getAttribute("v");
			assertEquals(agent[0], Integer.parseInt(agent[1]), v.getOs());
			assertEquals(agent[0], Integer.parseInt(agent[2]), v.getVersion());
		}
	}

	@Test
	public void signatureIsTheMd5OfTheJoinedStrings() {
		// The expected hash is fixed; the other two asserts check that verifySignature accepts the
		// same inputs and rejects a changed one.
		assertEquals("187ef4436122d1cc2f40dc2b92f0eba0", SignatureUtil.signature("a", "b"));
		assertTrue(SignatureUtil.verifySignature(SignatureUtil.signature("a", "b"), "a", "b"));
		assertFalse(SignatureUtil.verifySignature(SignatureUtil.signature("a", "b"), "a", "c"));
	}

	@Test
	public void checkVerifyCodeTakesOnlyTheNewestCodeOfThatType() {
		// Two codes of type 1 for one phone, the older five minutes back.
		jdbcTemplate.update("INSERT INTO verify_code (phone, code, type, time) VALUES"
				+ " ('13800000000', '1111', 1, DATEADD(MINUTE, -5, CURRENT_TIMESTAMP)), ('13800000000', '2222', 1, CURRENT_TIMESTAMP)");
		BaseController controller = context.getBean(MachineController.class);
		// checkVerifyCode answers 1 or -1: only the newest code passes, and type 2 has no row at
		// all.
		assertEquals(1, controller.checkVerifyCode("13800000000", "2222", 1));
		assertEquals(-1, controller.checkVerifyCode("13800000000", "1111", 1));
		assertEquals(-1, controller.checkVerifyCode("13800000000", "2222", 2));
	}
}
