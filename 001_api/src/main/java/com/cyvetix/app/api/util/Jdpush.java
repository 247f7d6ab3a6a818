/*
 * Sends JPush notifications to an alias made from PREFIX plus an id. Two builders turn either a
 * JpushMessageDTO or a Message into a PushPayload and hand it to SendPush, which returns a
 * description of the response, a status code or an error message. The key, secret and push host
 * come from system properties read when the class loads, and the Platforms and allResultCode maps
 * are filled in the same static block and shared by all calls.
 */
package com.cyvetix.app.api.util;

import cn.jpush.api.JPushClient;
import cn.jpush.api.common.ClientConfig;
import cn.jpush.api.common.resp.APIConnectionException;
import cn.jpush.api.common.resp.APIRequestException;
import cn.jpush.api.push.PushResult;
import cn.jpush.api.push.model.Options;
import cn.jpush.api.push.model.Platform;
import cn.jpush.api.push.model.PushPayload;
import cn.jpush.api.push.model.audience.Audience;
import cn.jpush.api.push.model.notification.AndroidNotification;
import cn.jpush.api.push.model.notification.IosNotification;
import cn.jpush.api.push.model.notification.Notification;

import com.cyvetix.app.core.dto.JpushMessageDTO;
import com.cyvetix.app.core.entity.Message;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Jdpush {
	protected static final Logger LOG = LoggerFactory.getLogger(Jdpush.class);
	/**
	 * Read once at class load; the placeholder defaults apply when the jpush.appkey or
	 * jpush.secret property is unset.
	 */
	public static final String JpushAppkey = System.getProperty("jpush.appkey", "YOUR_JPUSH_APP_KEY");
	public static final String JpushSecret = System.getProperty("jpush.secret", "YOUR_JPUSH_MASTER_SECRET");
	public static final boolean APNOPTION = true;
	
	public static final String PREFIX ="cyvetix_";
	/**
	 * Maps the keys "all", "android" and "ios" to JPush platform targets; both builders look
	 * platforms up here.
	 */
	public static final HashMap<String, Platform> Platforms=new HashMap<String, Platform>();
	/**
	 * Descriptions for statuses 200, 400, 401, 403, 404 and 504; any other code falls through to
	 * the bare number in SendPush.
	 */
	public static final HashMap<Integer, String> allResultCode = new HashMap<Integer, String>();
	static{
		Platforms.put("all", Platform.all());
		Platforms.put("android", Platform.android());
		Platforms.put("ios", Platform.ios());
		
		allResultCode.put(200, "发送成功！");
		allResultCode.put(400, "错误的请求！");
		allResultCode.put(401, "未验证");
		allResultCode.put(403, "被拒绝");
		allResultCode.put(404, "无法找到");
		allResultCode.put(504, "代理超时");
		// Replaces the push host with the jpush.host property, keeping the client's configured
		// host when the property is absent.
		ClientConfig.getInstance().setPushHostName(System.getProperty("jpush.host", (String) ClientConfig.getInstance().get(ClientConfig.PUSH_HOST_NAME)));
	}
	
	//发送推送消息，返回结果说明或响应码
	public static String SendPush(PushPayload payload){
		// A new client is built on each call from the static credentials.
		JPushClient jpushClient = new JPushClient(JpushSecret, JpushAppkey);
		PushResult result = null;
		try {
			System.out.println(payload.toString());
			result = jpushClient.sendPush(payload);
			LOG.info("Got result - " + result);
			LOG.info("Got result code "+result.getResponseCode());
			// A known code returns its description; an unknown code falls to the final return, so
			// a response code of 202 gives "202".
			String responseString = allResultCode.get(result.getResponseCode());
			if(StringUtils.isNotBlank(responseString)){
				return responseString;
			}
		} catch (APIConnectionException e) {
			LOG.error("Connection error. Should retry later. ", e);
			// A connection failure returns the exception message, so callers may get a
			// description, a number or this text.
			return e.getMessage();
		} catch (APIRequestException e) {
			LOG.error("Error response from JPush server. Should review and fix it. ", e);
			LOG.info("HTTP Status: " + e.getStatus());
			LOG.info("Error Code: " + e.getErrorCode());
			LOG.info("Error Message: " + e.getErrorMessage());
			LOG.info("Msg ID: " + e.getMsgId());
			// A rejected request returns its HTTP status as a string after logging the server's
			// error details.
			return String.valueOf(e.getStatus());
		}
		return String.valueOf(result.getResponseCode());
	
	}

	
	
	//JpushMessageDTO jpushmessage  发送出信息的消息
	public static String sendmessage_jpushmessage(JpushMessageDTO jpushmessage){
	
		// The DTO's platform string is looked up in Platforms and its tag becomes the alias, e.g.
		// tag 42 targets "cyvetix_42"; the notification is a plain alert with APNs production mode
		// on.
		PushPayload pushpayload = PushPayload.newBuilder()
				.setPlatform(Platforms.get(jpushmessage.getPlatform()))
			    .setAudience(Audience.alias(PREFIX+jpushmessage.getTag()))
			    .setNotification(Notification.alert(jpushmessage.getContent()))
			    .setOptions(Options.newBuilder().setApnsProduction(APNOPTION).build())
			    .build();
		//开启 APNs 生产环境
		return SendPush(pushpayload);
	}
	
	
	/**
	 * 构建推送消息并发送
	 * @param message 消息
	 * 	
	 * @return 发送结果说明或响应码
	 */
	public static String buildPushObject_all_notifi(Message message) {
		PushPayload.Builder build = PushPayload.newBuilder();
		//判断是否存在目标平台
		if(Platforms.containsKey(message.getRemark())){
			build.setPlatform(Platforms.get(message.getRemark()));	
		}else{
			// The message's remark names the platform; any value not among the map keys, including
			// null, sends to all platforms.
			build.setPlatform(Platform.all());
		}
		//按用户别名推送

        if (StringUtils.isNoneEmpty(Long.toString(message.getUser()))){
			// User 42 is reached as "cyvetix_42", the same alias form sendmessage_jpushmessage
			// builds from a tag.
			build.setAudience(Audience.alias(PREFIX+message.getUser()))	;
		}

		// Android and iOS each get the same three extras (forword, send_type, url) so the app can
		// act on a tap; only the Android part also carries the title.
		build.setNotification(Notification.newBuilder()
				.setAlert(message.getContent())
			
				.addPlatformNotification(
						AndroidNotification.newBuilder()
						.setTitle(message.getTitle())
						
						.addExtra("forword",message.getForword())
	    				.addExtra("send_type",message.getSend_type())
	    				.addExtra("url", message.getUrl())
	    				
    					.build())
		    	.addPlatformNotification(
		    			IosNotification.newBuilder()
		    			
		    			.addExtra("forword",message.getForword())
	    				.addExtra("send_type",message.getSend_type())
	    				.addExtra("url", message.getUrl())
	    				
	    				.build())
				.build());

		build.setOptions(Options.newBuilder()
			    			.setApnsProduction(APNOPTION)
			    			.build());
		
		return SendPush(build.build());
	}
}
