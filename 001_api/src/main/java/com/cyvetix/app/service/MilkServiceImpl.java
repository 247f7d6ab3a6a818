/*
 * Records milk-making events and milk powder data and reports the events by day. Writes that take
 * a token stamp the token's user id on the row and return null when no user matches; insert stores
 * a bean and returns its generated key. The time readers go through byDay and records, which turn
 * a date string and a period code into a half-open time range and read time and volume, narrowed
 * to one user and one mac when those are given.
 */
package com.cyvetix.app.service;

import com.cyvetix.app.core.dto.RecordCountInfoDTO;
import com.cyvetix.app.core.dto.RecordDTO;
import com.cyvetix.app.core.entity.MilkImages;
import com.cyvetix.app.core.entity.MilkMakingRecord;
import com.cyvetix.app.core.entity.MilkPowderInfo;
import com.cyvetix.app.core.entity.User;
import com.cyvetix.app.face.MilkService;
import com.cyvetix.app.face.UserService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

@Service
public class MilkServiceImpl implements MilkService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private UserService userService;

	/**
	 * Column values come from bean properties with matching names.
	 */
	private long insert(String table, Object bean) {
		return new SimpleJdbcInsert(jdbcTemplate).withTableName(table).usingGeneratedKeyColumns("id")
				.executeAndReturnKey(new BeanPropertySqlParameterSource(bean)).longValue();
	}

	public MilkMakingRecord setMilkMakingRecord(MilkMakingRecord milkMakingRecord, String token) {
		User user = userService.validateUserToken(token);
		if (user == null) {
			return null;
		}
		milkMakingRecord.setUser_id(user.getId());
		// A record without a time gets the server's current time, so the day reports can place it.
		if (milkMakingRecord.getTime() == null) {
			milkMakingRecord.setTime(new Date());
		}
		milkMakingRecord.setId(insert("milk_making_record", milkMakingRecord));
		return milkMakingRecord;
	}

	public Map<String, List<RecordDTO>> searchUserRecordsByTime(Long userId, String dateStatus, String chosenDate, String mac) {
		return byDay(userId, mac, dateStatus, chosenDate);
	}

	public List<RecordDTO> getMilkRecordByTime(String mac, String date) {
		LocalDate day = day(date);
		// One day, from its start to the next day's start, as a flat list rather than grouped.
		return records(null, mac, day, day.plusDays(1));
	}

	public Map<String, List<RecordDTO>> getMilkRecordByDate(String mac, String date) {
		// Always the seven-day window, across all users, since userId is null.
		return byDay(null, mac, "1", date);
	}

	private static LocalDate day(String date) {
		// Null or empty means today; anything else must be ISO yyyy-MM-dd, or parse throws.
		return StringUtils.isEmpty(date) ? LocalDate.now() : LocalDate.parse(date);
	}

	/**
	 * dateStatus 0: that day, 1: the seven days ending on it, 2: its calendar month; grouped by day in date order.
	 */
	private Map<String, List<RecordDTO>> byDay(Long userId, String mac, String dateStatus, String date) {
		LocalDate day = day(date);
		// Trace for day D on the 15th: status "1" gives D-6 to D+1, seven days; "2" gives the 1st
		// of D's month to the 1st of the next; any other value, null included, gives D alone.
		LocalDate from = "1".equals(dateStatus) ? day.minusDays(6) : "2".equals(dateStatus) ? day.withDayOfMonth(1) : day;
		LocalDate to = "2".equals(dateStatus) ? from.plusMonths(1) : day.plusDays(1);
		// LinkedHashMap keeps the keys in the records' time order; a day with no record has no key
		// at all.
		Map<String, List<RecordDTO>> days = new LinkedHashMap<>();
		// SimpleDateFormat is not thread-safe, so one is made per call.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (RecordDTO record : records(userId, mac, from, to)) {
			days.computeIfAbsent(format.format(record.getTime()), k -> new ArrayList<>()).add(record);
		}
		return days;
	}

	private List<RecordDTO> records(Long userId, String mac, LocalDate from, LocalDate to) {
		// Lower bound inclusive, upper exclusive: a record at midnight belongs only to the day it
		// starts.
		StringBuilder sql = new StringBuilder("SELECT time, volume FROM milk_making_record WHERE time >= ? AND time < ?");
		List<Object> args = new ArrayList<>();
		args.add(Timestamp.valueOf(from.atStartOfDay()));
		args.add(Timestamp.valueOf(to.atStartOfDay()));
		// Each filter adds its clause and its argument together, keeping the placeholders and args
		// in step; an empty mac adds no filter.
		if (userId != null) {
			sql.append(" AND user_id = ?");
			args.add(userId);
		}
		if (StringUtils.isNotEmpty(mac)) {
			sql.append(" AND mac = ?");
			args.add(mac);
		}
		return jdbcTemplate.query(sql.append(" ORDER BY time").toString(), new BeanPropertyRowMapper<>(RecordDTO.class), args.toArray());
	}

	public MilkMakingRecord searchUserRecordById(Long id) {
		List<MilkMakingRecord> records = jdbcTemplate.query("SELECT * FROM milk_making_record WHERE id = ?",
				new BeanPropertyRowMapper<>(MilkMakingRecord.class), id);
		return records.isEmpty() ? null : records.get(0);
	}

	public RecordCountInfoDTO getTotalMilkVolumeMadeByUser(Long userId) {
		// The aggregate always gives one row and COALESCE turns an empty sum into 0, so a user
		// with no records gets total 0 and count 0 instead of an error. The aliases map to
		// properties through BeanPropertyRowMapper's underscore matching.
		return jdbcTemplate.queryForObject("SELECT COALESCE(SUM(volume), 0) AS total_volume, COUNT(*) AS record_count FROM milk_making_record WHERE user_id = ?",
				new BeanPropertyRowMapper<>(RecordCountInfoDTO.class), userId);
	}

	public MilkPowderInfo setMilkPowderInfo(MilkPowderInfo milkPowderInfo, String token) {
		User user = userService.validateUserToken(token);
		if (user == null) {
			return null;
		}
		milkPowderInfo.setUser_id(user.getId());
		milkPowderInfo.setId(insert("milk_powder_info", milkPowderInfo));
		return milkPowderInfo;
	}

	public MilkPowderInfo searchMilkPowderInfoByBarCode(String barcode) {
		// Several rows may share a barcode; the highest id wins, and null means none.
		List<MilkPowderInfo> infos = jdbcTemplate.query("SELECT * FROM milk_powder_info WHERE barcode = ? ORDER BY id DESC LIMIT 1",
				new BeanPropertyRowMapper<>(MilkPowderInfo.class), barcode);
		return infos.isEmpty() ? null : infos.get(0);
	}

	public Map<String, List<String>> searchMilkPowderInfosByBrand(String brand) {
		Map<String, List<String>> series = new LinkedHashMap<>();
		// DISTINCT with this ORDER BY lists each level once per series, in order. The cast picks
		// the overload that handles rows one by one.
		jdbcTemplate.query("SELECT DISTINCT series, level FROM milk_powder_info WHERE brand = ? ORDER BY series, level",
				(RowCallbackHandler) rs -> series.computeIfAbsent(rs.getString(1), k -> new ArrayList<>()).add(rs.getString(2)), brand);
		return series;
	}

	public List<String> searchMilkPowderBrand() {
		return jdbcTemplate.queryForList("SELECT DISTINCT brand FROM milk_powder_info ORDER BY brand", String.class);
	}

	public MilkPowderInfo searchMilkInfoByBrandSeriesLevel(String brand, String series, String level) {
		throw new UnsupportedOperationException();
	}

	public Date getLastRecordDate() {
		throw new UnsupportedOperationException();
	}

	public void addRecordData(String brand, String barcode, Long milkPowderId, Long userId) {
		throw new UnsupportedOperationException();
	}

	public void setMilkImages(MilkImages milkImages) {
		// Columns and values are positional: the nth getter fills the nth column. No generated key
		// is read back.
		jdbcTemplate.update("INSERT INTO milk_images (image_milk_id, image_front, image_bar, image_feed) VALUES (?, ?, ?, ?)",
				milkImages.getImage_Milk_ID(), milkImages.getImage_Front(), milkImages.getImage_Bar(), milkImages.getImage_Feed());
	}

	public MilkPowderInfo selectMilkPowderByBar(String barcode) {
		throw new UnsupportedOperationException();
	}
}
