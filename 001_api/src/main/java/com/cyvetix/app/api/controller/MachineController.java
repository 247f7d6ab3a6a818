/*
 * Exposes machine endpoints under /secure/machine. Most handlers pass request values and the
 * caller's token to MachineService and turn the outcome into a Response. A null result, or -1,
 * becomes INVALID_TOKEN, and anything else becomes SUCCESS with the data and its count. setMachine
 * also reads the client IP from the injected request.
 */
package com.cyvetix.app.api.controller;

import com.cyvetix.app.api.util.Utility;
import com.cyvetix.app.config.Response;
import com.cyvetix.app.core.entity.Machine;

import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/secure/machine")
public class MachineController extends BaseController {

	/**
	 * Lets a parameter such as machine.location act as the default for field location when no
	 * plain location parameter is sent. This applies only to the argument named machine.
	 */
	@InitBinder(value = "machine")
	public void initBinderMachine(WebDataBinder binder) {
		binder.setFieldDefaultPrefix("machine.");
	}
	
	@RequestMapping(value = { "/set_machine" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response setMachine(Machine machine, @RequestParam("token") String token) {
			
		// The client IP goes to the service along with the token and the bound fields.
		String ip = Utility.getIp(request);
		machine = machineService.setMachine(machine, token, ip);
		// A null from setMachine is always reported as INVALID_TOKEN.
		if (machine == null) {
			return Response.INVALID_TOKEN;
		}
		return Response.SUCCESS.setData(machine, 1);
	}
	
	@RequestMapping(value = { "/update_machine_status" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response updateMachineStatus(@RequestParam("machine_id") Long machineId, 
			@RequestParam("status") String status, @RequestParam("token") String token) {
		int result = machineService.updateMachineStatus(machineId, status, token);
		// Only -1 counts as a token failure; any other result, including 0, is reported as success
		// with no data.
		if (result == -1) {
			return Response.INVALID_TOKEN;
		}
		return Response.SUCCESS.setData(null);
	}
	
	@RequestMapping(value = { "/update_machine_location" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response updateMachineLocation(@RequestParam("machine_id") Long machineId, 
			@RequestParam("location") String location, @RequestParam("token") String token) {
		int result = machineService.updateMachineLocation(machineId, location, token);
		if (result == -1) {
			return Response.INVALID_TOKEN;
		}
		return Response.SUCCESS.setData(null);
	}
	
	@RequestMapping(value = { "/search_machine_by_owner" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response searchMachineByOwner(@RequestParam("user_id") Long owner, @RequestParam("token") String token){
		List<Machine> machines = machineService.searchMachineByOwner(owner, token);
		if(machines == null){
			return Response.INVALID_TOKEN;
		}
		// The list size is sent as the count, so an empty list is still a success with count 0.
		return Response.SUCCESS.setData(machines, machines.size());
	}
	
	@RequestMapping(value = { "/search_machine_by_id" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response searchMachineById(@RequestParam("machine_id") Long machineId, @RequestParam("token") String token){
		Machine machine = machineService.searchMachineById(machineId, token);
		if(machine == null){
			return Response.INVALID_TOKEN;
		}
		return Response.SUCCESS.setData(machine, 1);
	}
	
	/**
	 * Takes no token and returns SUCCESS unless updateStatus throws.
	 */
	@RequestMapping(value = { "/update_status" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response updateStatus(@RequestParam("status") String status){
		machineService.updateStatus(status);
		return Response.SUCCESS;
	}
}
