/*
 * Finds the user whose token column equals the given token; the machine, message and milk services
 * use this check. Each other method throws UnsupportedOperationException.
 */
package com.cyvetix.app.service;

import com.cyvetix.app.core.dto.RemoteIpInfoDTO;
import com.cyvetix.app.core.dto.UserDTO;
import com.cyvetix.app.core.entity.User;
import com.cyvetix.app.face.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Only validateUserToken is called by the built code; the rest of the user service is not in these files.
 */
@Service
public class UserServiceImpl implements UserService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public User validateUserToken(String token) {
		// If several rows share a token, the first returned is used. A null token binds as NULL,
		// and "token = NULL" matches no row, so null is returned.
		List<User> users = jdbcTemplate.query("SELECT * FROM users WHERE token = ?", new BeanPropertyRowMapper<>(User.class), token);
		return users.isEmpty() ? null : users.get(0);
	}

	public User register(String phone, String password, String code) {
		throw new UnsupportedOperationException();
	}

	public User thirdPartBindingPhone(String token, String phone) {
		throw new UnsupportedOperationException();
	}

	public User findById(Long id) {
		throw new UnsupportedOperationException();
	}

	public Object login(String username, String password) {
		throw new UnsupportedOperationException();
	}

	public User thirdPartLogin(String openId, String type, String nickName, String displayPicture, String token) {
		throw new UnsupportedOperationException();
	}

	public User updateUserInfo(User user, String token) {
		throw new UnsupportedOperationException();
	}

	public String updateDisplayPicture(String displayPicture, String token) {
		throw new UnsupportedOperationException();
	}

	public User changePhone(String phone, String token) {
		throw new UnsupportedOperationException();
	}

	public int changePassword(String oldPassword, String newPassword, String token) {
		throw new UnsupportedOperationException();
	}

	public int resetPassWord(String phone, String password) {
		throw new UnsupportedOperationException();
	}

	public UserDTO tuyaConnect(User user) {
		throw new UnsupportedOperationException();
	}

	public String getStartPage() {
		throw new UnsupportedOperationException();
	}

	public RemoteIpInfoDTO getLocation(String ip) {
		throw new UnsupportedOperationException();
	}

	public String getApkVersion() {
		throw new UnsupportedOperationException();
	}

	public String selectUserAvator(Long userId) {
		throw new UnsupportedOperationException();
	}

	public User selectUserByUsername(String username) {
		throw new UnsupportedOperationException();
	}
}
