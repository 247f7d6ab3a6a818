package com.cyvetix.app.service;

import com.cyvetix.app.core.entity.SysLog;
import com.cyvetix.app.face.LogService;

import org.springframework.stereotype.Service;

/**
 * No built line saves a system log.
 */
@Service
public class LogServiceImpl implements LogService {

	/**
	 * Always throws UnsupportedOperationException.
	 */
	public SysLog saveSystemLog(SysLog sysLog) {
		throw new UnsupportedOperationException();
	}
}
