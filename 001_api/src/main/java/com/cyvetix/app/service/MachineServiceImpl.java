/*
 * Reads and writes the machine table through JdbcTemplate. Each call that takes a token first
 * checks it with UserService.validateUserToken; a failed check returns null from reads and inserts
 * and -1 from updates. updateStatus is keyed by mac and needs no token.
 */
package com.cyvetix.app.service;

import com.cyvetix.app.core.entity.Machine;
import com.cyvetix.app.core.entity.User;
import com.cyvetix.app.face.MachineService;
import com.cyvetix.app.face.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

@Service
public class MachineServiceImpl implements MachineService {

	private static final BeanPropertyRowMapper<Machine> MACHINE = new BeanPropertyRowMapper<>(Machine.class);

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private UserService userService;

	/**
	 * MachineController hands the caller's IP in the third place.
	 */
	public Machine setMachine(Machine machine, String token, String ip) {
		User user = userService.validateUserToken(token);
		if (user == null) {
			return null;
		}
		// Owner and ip always come from the token's user and the caller, replacing anything the
		// request put on the machine.
		machine.setOwner(user.getId());
		machine.setIp(ip);
		// SimpleJdbcInsert takes column names from table metadata and values from matching bean
		// properties; the generated key is set back as the id.
		machine.setId(new SimpleJdbcInsert(jdbcTemplate).withTableName("machine").usingGeneratedKeyColumns("id")
				.executeAndReturnKey(new BeanPropertySqlParameterSource(machine)).longValue());
		return machine;
	}

	public int updateMachineStatus(Long machineId, String status, String token) {
		return update("status", status, machineId, token);
	}

	public int updateMachineLocation(Long machineId, String location, String token) {
		return update("location", location, machineId, token);
	}

	/**
	 * column is joined into the SQL text, so it has to stay one of the fixed names passed above;
	 * value and id are bound. Returns the rows changed, which is 0 for an unknown id.
	 */
	private int update(String column, String value, Long machineId, String token) {
		if (userService.validateUserToken(token) == null) {
			return -1;
		}
		return jdbcTemplate.update("UPDATE machine SET " + column + " = ? WHERE id = ?", value, machineId);
	}

	public List<Machine> searchMachineByOwner(Long ownerId, String token) {
		if (userService.validateUserToken(token) == null) {
			return null;
		}
		return jdbcTemplate.query("SELECT * FROM machine WHERE owner = ?", MACHINE, ownerId);
	}

	public Machine searchMachineById(Long machineId, String token) {
		if (userService.validateUserToken(token) == null) {
			return null;
		}
		List<Machine> machines = jdbcTemplate.query("SELECT * FROM machine WHERE id = ?", MACHINE, machineId);
		return machines.isEmpty() ? null : machines.get(0);
	}

	/**
	 * The value names a device: that device's machine gets status "1".
	 */
	public void updateStatus(String devId) {
		// Matches on the mac column, so every machine with that mac is set and none is for an
		// unknown value.
		jdbcTemplate.update("UPDATE machine SET status = ? WHERE mac = ?", "1", devId);
	}

	public Long selectUserIDByDevId(String devId) {
		throw new UnsupportedOperationException();
	}
}
