/*
 * Tags every request, on all URL paths, with the client platform and version parsed from its
 * User-Agent header, stores the result as request attribute "v" for later handlers, logs it with
 * the request URI, then passes the request down the chain.
 */
package com.cyvetix.app.api.filters;

import com.cyvetix.app.api.util.AppVersion;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebFilter("/*")
public class VersionFilter implements Filter {

	private static Logger log = LoggerFactory.getLogger(VersionFilter.class);

	public void destroy() {
	}

	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) req;
		// A missing User-Agent becomes an empty string because parseUserAgent lowercases its
		// argument and needs a non-null value; empty input yields os 3 and version 0.
		AppVersion v = AppVersion.parseUserAgent((request.getHeader("User-Agent") == null ? "" : request.getHeader("User-Agent")));
		request.setAttribute("v", v);
		log.info("【"+request.getRequestURI()+"】 "+v);
		chain.doFilter(request, res);
	}
	

}
