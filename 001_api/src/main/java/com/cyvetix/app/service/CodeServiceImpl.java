/*
 * Checks a phone's code against the stored verify_code rows of the same type, answering 200 on a
 * match and 400 otherwise; sendCode throws UnsupportedOperationException.
 */
package com.cyvetix.app.service;

import com.cyvetix.app.face.CodeService;
import com.cyvetix.wechat.tools.ResponseJson;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Checks codes stored in verify_code; the part that sends them is not in these files.
 */
@Service
public class CodeServiceImpl implements CodeService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public ResponseJson sendCode(String phone, int type) {
		throw new UnsupportedOperationException();
	}

	public ResponseJson validCode(String phone, String code, int type) {
		// Only the newest row counts: ordering by time, then id, picks one row. An older code for
		// the same phone and type fails, and no row at all also gives 400.
		List<String> codes = jdbcTemplate.queryForList("SELECT code FROM verify_code WHERE phone = ? AND type = ? ORDER BY time DESC, id DESC LIMIT 1",
				String.class, phone, type);
		if (!codes.isEmpty() && codes.get(0).equals(code)) {
			return new ResponseJson(200, "success", null);
		}
		return new ResponseJson(400, "wrong code", null);
	}
}
