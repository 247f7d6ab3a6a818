/*
 * Every JSON answer is built from a header (a code and a message) plus optional data and a count.
 * Callers pick a constant and attach a payload with setData, so the same status objects are reused
 * across requests.
 */
package com.cyvetix.app.config;

/**
 * The answer of every @ResponseBody route. The constants are shared, so setData returns a new Response.
 */
public class Response {

	public static final Response SUCCESS = new Response(new ResponseHeader(200, "success"));
	public static final Response INVALID_TOKEN = new Response(new ResponseHeader(401, "invalid token"));
	public static final Response NOT_FOUND = new Response(new ResponseHeader(404, "not found"));
	/**
	 * 4041 lies outside the three-digit HTTP range, so clients can tell a missing barcode apart
	 * from a plain 404 only by this header code.
	 */
	public static final Response BARCODE_NOT_FOUND = new Response(new ResponseHeader(4041, "barcode not found"));

	private ResponseHeader header;
	private Object data;
	/**
	 * Stays 0 unless the two-argument setData sets it; a list route reports its size here, read as
	 * $.count.
	 */
	private int count;

	public Response(ResponseHeader header) {
		this.header = header;
	}

	public Response(ResponseHeader header, Object data) {
		this.header = header;
		this.data = data;
	}

	public Response setData(Object data) {
		return new Response(header, data);
	}

	public Response setData(Object data, int count) {
		Response response = new Response(header, data);
		response.count = count;
		return response;
	}

	public ResponseHeader getHeader() {
		return header;
	}

	public Object getData() {
		return data;
	}

	public int getCount() {
		return count;
	}
}
