/*
 * Holds a client's operating-system code and numeric version, both built from a User-Agent string:
 * parseUserAgent picks the os code by substring match and parseVersion extracts the number.
 */
package com.cyvetix.app.api.util;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class AppVersion implements Serializable {

	private static final long serialVersionUID = 6519521054213394115L;
	//1: android 2:ios 3:others
	private int os; 
	private int version; //version code

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public AppVersion(int os, int version) {
		super();
		this.os = os;
		this.version = version;
	}

	public static AppVersion parseUserAgent(String userAgent) {
		userAgent = userAgent.toLowerCase();
		// "ios" is tested before "android", so a lowercased string containing both maps to 2, and
		// the match can fall anywhere in the text.
		if (userAgent.indexOf("ios") != -1){
			return new AppVersion(2, parseVersion(userAgent));
		}else if(userAgent.indexOf("android") != -1){
			return new AppVersion(1, parseVersion(userAgent));
		}else {
			return new AppVersion(3, parseVersion(userAgent));
		} 
	}

	/**
	 * Takes the text after the first "/" (the whole string if there is none), cuts it at the first
	 * space, else at the first "(", else at the end, removes dots and parses it: "app/1.2.3 (x)"
	 * gives "1.2.3", then 123. Any parse failure, such as empty or non-digit text, returns 0.
	 */
	private static int parseVersion(String agent) {
		int index = StringUtils.indexOf(agent, "/");
		agent = StringUtils.substring(agent, index + 1);
		index = StringUtils.indexOf(agent, " ");
		index = (index == -1 ? StringUtils.indexOf(agent, "(") : index);
		index = (index == -1 ? agent.length() : index);
		try{
			return Integer.parseInt(StringUtils.replace(StringUtils.substring(agent, 0,
					index),".",""));
		}catch(Exception e){
			return 0;
		}
	}

	@Override
	public String toString() {
		// Emits a JSON-like string in which both numbers are quoted, e.g. {"os":"2",
		// "version":"123"}.
		return new StringBuilder().append("{\"os\":\"").append(os).append("\",")
				.append(" \"version\":\"").append(version).append("\"}").toString();
	}

	

}
