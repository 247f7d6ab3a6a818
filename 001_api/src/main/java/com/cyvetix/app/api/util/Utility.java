package com.cyvetix.app.api.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class Utility {

	/**
	 * The client's address: the first of X-Forwarded-For when a proxy sets it, else the remote address.
	 */
	public static String getIp(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (StringUtils.isNotBlank(forwarded)) {
			return forwarded.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
