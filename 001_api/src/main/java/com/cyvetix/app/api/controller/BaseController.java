/*
 * Base for the API controllers, holding the injected services and the current request that
 * subclasses share. It also has helpers that build Response objects and check a verification code
 * through CodeService.
 */
package com.cyvetix.app.api.controller;

import com.cyvetix.app.config.Response;
import com.cyvetix.app.config.ResponseHeader;
import com.cyvetix.app.face.CodeService;
import com.cyvetix.app.face.LogService;
import com.cyvetix.app.face.MachineService;
import com.cyvetix.app.face.MessageService;
import com.cyvetix.app.face.MilkService;
import com.cyvetix.app.face.UserService;
import com.cyvetix.wechat.tools.ResponseJson;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseController {

	@Autowired
	protected UserService userService;
	
	@Autowired
	protected MachineService machineService;
	
	@Autowired
	protected MilkService milkService;
	
	@Autowired
	LogService logService;
	
	@Autowired
	MessageService messageService;
	
	/**
	 * Spring injects a proxy here that resolves to the request being handled, so singleton
	 * subclasses can read its parameters in any call.
	 */
	@Autowired
	HttpServletRequest request;
	
	@Autowired
	CodeService codeService;
	
	protected static Response createResponse(ResponseHeader header, Object data) {
		return new Response(header, data);
	}
	
	protected static Response createResponse(ResponseHeader header) {
		return new Response(header);
	}
	
	/**
	 * Returns 1 when codeService reports return code 200 and -1 for any other code.
	 */
	protected int checkVerifyCode(String phone, String verificationCode, int codeScenario ){
		ResponseJson json = codeService.validCode(phone, verificationCode, codeScenario);
		if(json.getReturnCode() == 200){
			return 1;
		}
		return -1;
	}

}
