/*
 * Plain mutable bean for a machine row: a numeric id, its MAC, status, location and IP as text,
 * and the owner as a numeric id rather than a User object. Every field is a nullable wrapper, and
 * each has a plain getter and setter.
 */
package com.cyvetix.app.core.entity;

public class Machine {

	private Long id;
	private String mac;
	private String status;
	private String location;
	private Long owner;
	private String ip;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Long getOwner() {
		return owner;
	}

	public void setOwner(Long owner) {
		this.owner = owner;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
