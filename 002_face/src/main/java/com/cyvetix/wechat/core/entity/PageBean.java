/*
 * Paging request: the page number and size are primitive ints, so unset values read 0, plus an
 * optional SerchParam of filters. Nothing here checks that the number or the size is positive.
 */
package com.cyvetix.wechat.core.entity;

import com.cyvetix.app.core.serch.SerchParam;

public class PageBean {

	private int pageNumber;
	private int pageSize;
	private SerchParam params;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public SerchParam getParams() {
		return params;
	}

	public void setParams(SerchParam params) {
		this.params = params;
	}
}
