/*
 * Serves the /log path. A one- or two-segment path under it is answered with a redirect to a fixed
 * external site. A POST to upload_error_file stores the uploaded file through FileUtils under the
 * log folder and returns the value that the save call gives back.
 */
package com.cyvetix.app.api.controller;

import com.cyvetix.app.api.util.FileUtils;
import com.cyvetix.app.config.Response;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/log")
public class AppLogController{
	
	/**
	 * Relative folder handed to FileUtils.saveFile together with the servlet context.
	 */
	private static String SAVE_LOG_PATH = "/log/";
	
	/**
	 * The filename variable is matched but not read, so every such request only gets the redirect.
	 */
	@RequestMapping(value = { "/{filename}" }) 
	public void get(HttpServletResponse response) 
			throws IOException {
		response.sendRedirect("http://www.vendor.example");
    }
	
	@RequestMapping(value = { "/{path}/{filename}" }) 
	public void post(HttpServletResponse response) 
			throws IOException {
		response.sendRedirect("http://www.vendor.example");
	}
	
	/**
	 * Spring prefers this literal path over the /{filename} pattern, so uploads reach this handler
	 * instead of being redirected.
	 */
	@ResponseBody
	@RequestMapping(value = "/upload_error_file", method = RequestMethod.POST)
	public Response uploadErrorFile(@RequestParam("file") MultipartFile file, HttpServletRequest request) throws IOException {
		// Whatever saveFile returns goes out as the data, with a count of 1.
		return Response.SUCCESS.setData(FileUtils.saveFile(request.getServletContext(), file, SAVE_LOG_PATH, false), 1);
	}
}
