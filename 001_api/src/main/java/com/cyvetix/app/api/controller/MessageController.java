/*
 * Backs both admin pages and JSON endpoints for messages. The list pages build a query string from
 * the filter fields and fetch one page of rows plus the total count from MessageService. They then
 * hand the view the rows, the page count and a pager URL ending in "&pageNO=". The insert and send
 * handlers push a message through Jdpush and store the push result with it. The token-based JSON
 * endpoints map a -1 or null service result to INVALID_TOKEN.
 */
package com.cyvetix.app.api.controller;

import com.cyvetix.app.api.util.Jdpush;
import com.cyvetix.app.config.Response;
import com.cyvetix.app.core.dto.JpushMessageDTO;
import com.cyvetix.app.core.entity.Message;
import com.cyvetix.app.core.entity.User;
import com.cyvetix.app.core.serch.SerchParam;
import com.cyvetix.wechat.core.entity.PageBean;
import com.cyvetix.wechat.core.entity.banner.MessageDTO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/secure/message")
public class MessageController extends BaseController{
	
	/**
	 * Lets a parameter such as message.title act as the default for field title when the plain
	 * name is absent, for the argument named message.
	 */
	@InitBinder(value = "message")
	public void initBinderMessage(WebDataBinder binder) {
		binder.setFieldDefaultPrefix("message.");
	}

	@RequestMapping("/list")
	public ModelAndView getMessageList(@RequestParam(value = "pageSize", defaultValue = "15", required = false) Integer pageSize,
			@RequestParam(value = "pageNO", defaultValue = "1", required = false) Integer pageNO, SerchParam params,
			HttpServletRequest request) throws Exception {
		// Each non-empty filter is appended to this URL, and "&pageNO=" is added last with no
		// value so the view can supply the page number. For example, pageSize 15 and title a give
		// /secure/message/list?pageSize=15&title=a&pageNO=.
		StringBuffer url = new StringBuffer("/secure/message/list?pageSize=" + pageSize);
		ModelAndView mv = new ModelAndView("message/messageList");
		PageBean page = new PageBean();
		page.setPageSize(pageSize);
		page.setPageNumber(pageNO);
		// With a single argument, isNoneEmpty is true when the value is neither null nor empty.
		if (StringUtils.isNoneEmpty(params.getTitle())) {
			url.append("&title=" + params.getTitle());
		}
		if (StringUtils.isNoneEmpty(params.getBeginDate())) {
			url.append("&beginDate=" + params.getBeginDate());
		}
		if (StringUtils.isNoneEmpty(params.getEndDate())) {
			url.append("&endDate=" + params.getEndDate());
		}
		if (StringUtils.isNoneEmpty(params.getUsername())) {
			url.append("&username=" + params.getUsername());
		}
		System.out.println(url);
		// The filters reach the row query through the page object, while the count query receives
		// params directly.
		page.setParams(params);
		List<Message> messages = messageService.selectMessageRecoreds(page);
		url.append("&pageNO=");
		int count = messageService.selectMessageCount(params);
		// Ceiling division of the row count by the page size. For example, 31 rows at 15 per page
		// give 31 % 15 = 1, so 31 / 15 + 1 = 3 pages, while 30 rows give exactly 2. A page size of
		// 0 makes the modulo throw ArithmeticException.
		int pageCount = count % page.getPageSize() == 0 ? count / page.getPageSize() : count / page.getPageSize() + 1;
		mv.addObject("list", messages);
		mv.addObject("pageNO", pageNO);
		mv.addObject("url", url);
		mv.addObject("params", params);
		// The key pageSize carries the page count, not the page size.
		mv.addObject("pageSize",pageCount);
		return mv;
	}
	
	@RequestMapping("/listuser")
	public ModelAndView getUserList(@RequestParam(value = "pageSize", defaultValue = "15", required = false) Integer pageSize,
			@RequestParam(value = "pageNO", defaultValue = "1", required = false) Integer pageNO, SerchParam params,
			HttpServletRequest request) throws Exception {
		// Only the username filter is carried in this pager URL.
		StringBuffer url = new StringBuffer("/secure/message/listuser?pageSize=" + pageSize);
		ModelAndView mv = new ModelAndView("message/userList");
		PageBean page = new PageBean();
		page.setPageSize(pageSize);
		page.setPageNumber(pageNO);
		if (StringUtils.isNoneEmpty(params.getUsername())) {
			url.append("&username=" + params.getUsername());
		}
		page.setParams(params);
		List<User> users = messageService.selectUser(page);
		url.append("&pageNO=");
		int count = messageService.selectUserCount(params);
		int pageCount = count % page.getPageSize() == 0 ? count / page.getPageSize() : count / page.getPageSize() + 1;
		mv.addObject("memberList", users);
		mv.addObject("pageNO", pageNO);
		mv.addObject("url", url);
		// Only the username goes back to the view, not the whole params object.
		mv.addObject("username", params.getUsername());
		mv.addObject("pageSize",pageCount);
		return mv;
	}
	
	@RequestMapping(value="/insert",method = RequestMethod.GET)
	public ModelAndView toinsertMessage(){
		ModelAndView mv = new ModelAndView("message/insertMessage");
		return mv;
	}
	
	@RequestMapping(value="/insert",method = RequestMethod.POST)
	public ModelAndView insertMessage(HttpServletRequest req,Message message){
		ModelAndView mv = new ModelAndView("message/insertMessage");
		// The message is pushed only when is_needsend equals 1, and the push result is stored on
		// it before the insert. Any other value inserts it without a push.
		if(message.getIs_needsend() == 1){
			String sendresult = Jdpush.buildPushObject_all_notifi(message);
			message.setSend_result(sendresult);
		}
		// An insert count above 0 shows the added text and anything else shows the failed text.
		// Both outcomes pass true as the first MessageDTO argument.
		int n = messageService.insertMessage(message);
		if(n > 0){
			mv.addObject("msgObj", new MessageDTO(true, "操作结果", "添加成功！"));
		}else{
			mv.addObject("msgObj", new MessageDTO(true, "操作结果", "添加失败！"));
		}
        return mv;
	}
	
	@RequestMapping(value = { "/sendMessage" }, method = { RequestMethod.GET }) 
    private ModelAndView sendMessage(){
		ModelAndView mv = new ModelAndView("/message/sendMessage");
       return mv;
    }
	
	@RequestMapping(value = { "/sendMessage" }, method = { RequestMethod.POST }) 
    private ModelAndView sendMessage2(JpushMessageDTO jpushmessage){
		ModelAndView mv = new ModelAndView("/message/sendMessage");
		// The push runs first and its result code is saved, so the row is inserted whether or not
		// the push worked.
		String resultCode = Jdpush.sendmessage_jpushmessage(jpushmessage);
		Message message = new Message();
		// The pushed content serves as both title and content.
		message.setTitle(jpushmessage.getContent());
		message.setContent(jpushmessage.getContent());
		// The tag must parse as a Long user id. A non-numeric tag throws NumberFormatException
		// after the push has already gone out.
		message.setUser(Long.parseLong(jpushmessage.getTag()));
		message.setRemark(jpushmessage.getPlatform());
		message.setSend_result(resultCode);
		// The url comes from the injected request, not from the DTO.
		message.setUrl(request.getParameter("url"));
		messageService.insertMessage(message);
		System.out.println(resultCode);
       return mv;
    }
	
	@RequestMapping(value = { "/sendMessageByid" }, method = { RequestMethod.POST }) 
	@ResponseBody 
    private MessageDTO sendMessageByid(@RequestParam(value="recordId") Long recordId){
		Message message = messageService.selectUserMessageByid(recordId);
		if(message == null){
		    // A missing record gives a false MessageDTO whose text is looked up in
		    // Jdpush.allResultCode under key 404.
		    return new MessageDTO(false, "操作结果", Jdpush.allResultCode.get(404));
		}
		// Pushes the stored message again and overwrites its send_result through updateMessage.
		String sendresult = Jdpush.buildPushObject_all_notifi(message);
		message.setSend_result(sendresult);
		messageService.updateMessage(message);
	    return new MessageDTO(true, "操作结果", sendresult);
    }
	
	@RequestMapping(value = { "/select_userMessage_byisread" }, method = { RequestMethod.POST }) 
	@ResponseBody 
    private Response selectUserMessageByisread(
    		@RequestParam(value="token") String token,
    		@RequestParam(value="isread") Long isread){
		// A result of -1 means the token failed; any other value is sent as both the data and the
		// count.
		int messCount = messageService.selectUserMessageByisread(token,isread);
		if(messCount == -1){
	        return Response.INVALID_TOKEN;
		}
	    return Response.SUCCESS.setData(messCount, messCount);
    }
	
	@RequestMapping(value = { "/select_userMessage_recoreds" }, method = { RequestMethod.POST }) 
	@ResponseBody 
    private Response selectUserMessageRecoreds(
    		@RequestParam(value="token") String token){
		List<Message> messages = messageService.selectUserMessageRecoreds(token);
		if(messages == null){
	        return Response.INVALID_TOKEN;
		}
	    return Response.SUCCESS.setData(messages, messages.size());
    }
	
	@RequestMapping(value = { "/select_userMessage_byid" }, method = { RequestMethod.POST }) 
	@ResponseBody 
    private Response selectUserMessageByid(
    		@RequestParam(value="recordId") Long recordId){
		Message message = messageService.selectUserMessageByid(recordId);
		if(message == null){
	        // Takes no token, and a missing record maps to NOT_FOUND rather than INVALID_TOKEN.
	        return Response.NOT_FOUND;
		}
	    return Response.SUCCESS.setData(message, 1);
    }
}
