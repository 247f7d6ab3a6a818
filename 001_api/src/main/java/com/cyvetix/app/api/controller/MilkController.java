/*
 * Handles the formula milk endpoints: brewing records, powder info lookup and registration, image
 * upload, and per-machine record queries. Several handlers check the token, either inside
 * MilkService or through userService.validateUserToken, before touching data. setMilkPowderInfo
 * either stores the bound info as sent, or first derives a ratio, a per-scoop volume and a density
 * level from a scoop measurement and then stores image links tied to the saved record. Uploaded
 * images come back as absolute URLs built from a fixed domain and the save folder.
 */
package com.cyvetix.app.api.controller;

import com.cyvetix.app.api.util.FileUtils;
import com.cyvetix.app.config.Response;
import com.cyvetix.app.core.dto.RecordDTO;
import com.cyvetix.app.core.entity.MilkImages;
import com.cyvetix.app.core.entity.MilkMakingRecord;
import com.cyvetix.app.core.entity.MilkPowderInfo;
import com.cyvetix.app.core.entity.User;
import com.cyvetix.wechat.tools.ResponseJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/secure/milk")
public class MilkController extends BaseController{

	/**
	 * Image URLs are built as this domain, then the save path without its leading slash, then the
	 * saved name, so "/common/" contributes "common/".
	 */
	private static String SAVE_MILK_IMAGE_DOMAIN = "http://milk.vendor.example/";
	private static String SAVE_MILK_IMAGE_PATH = "/common/";

	/**
	 * Lets a parameter such as makingRecord.volume act as the default for field volume when the
	 * plain name is absent.
	 */
	@InitBinder(value="makingRecord")
	public void initBinderRecord(WebDataBinder binder) {
		binder.setFieldDefaultPrefix("makingRecord.");
	}
	
	@InitBinder(value = "milkPowderInfo")
	public void initBinderMilkPowder(WebDataBinder binder) {
		binder.setFieldDefaultPrefix("milkPowderInfo.");
	}
	
	@RequestMapping(value = { "/set_milk_making_record" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response setMilkMakingRecord(@RequestParam("token") String token, MilkMakingRecord makingRecord) {
		makingRecord = milkService.setMilkMakingRecord(makingRecord, token);
		if (makingRecord == null) {
			return Response.INVALID_TOKEN;
		}
		return Response.SUCCESS.setData(makingRecord, 1);
	}
	
	@RequestMapping(value = { "/search_user_records_by_time" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response searchUserRecordsByTime(@RequestParam("token") String token, 
			@RequestParam("date_status") String dateStatus, @RequestParam("chosen_date") String chosenDate,
			@RequestParam("devid") String machineMac){
		// The user id comes from the token itself, so the records searched belong to the token's
		// user.
		User userInfo = userService.validateUserToken(token);
		if (userInfo == null) {
			return Response.INVALID_TOKEN;
		}
		Map<String, List<RecordDTO>> makingRecords = milkService.searchUserRecordsByTime(userInfo.getId(), dateStatus, chosenDate, machineMac);
		// The count is the number of map keys, not the number of records.
		return Response.SUCCESS.setData(makingRecords, makingRecords.size());
	}
	
	@RequestMapping(value = { "/get_user_total_milk_volume" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response getTotalMilkVolumeMadeByUser(@RequestParam("user_id") Long userId){
		// Takes no token and always sends a count of 0.
		return Response.SUCCESS.setData(milkService.getTotalMilkVolumeMadeByUser(userId), 0);
	}
	
	@RequestMapping(value = { "/set_milk_powder_info" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response setMilkPowderInfo(@RequestParam("token") String token, MilkPowderInfo milkPowderInfo) {
		// Whether a_mount is present chooses the branch. When it is sent, spoon_num and spoon_ml
		// are needed too, and a missing or non-numeric value makes parsing throw before anything
		// is stored.
		String amountStr = request.getParameter("a_mount");
		if(amountStr == null){
			milkPowderInfo = milkService.setMilkPowderInfo(milkPowderInfo, token);
			if (milkPowderInfo == null) {
				return Response.INVALID_TOKEN;
			}
			return Response.SUCCESS.setData(milkPowderInfo, 1);
		}else{
			float amount = Float.parseFloat(amountStr);	//克
			int spoonNum = Integer.parseInt(request.getParameter("spoon_num"));
			float spoonML = Float.parseFloat(request.getParameter("spoon_ml"));		//毫升
			
			// spoonML is a float, so this is float division. The ratio is grams of powder per 100
			// ml. For example, a_mount 4.5, spoon_num 1 and spoon_ml 30 give 30 ml per scoop and a
			// ratio of 4.5 * 1 / 30 * 100 = 15.0.
			float volumePerSpoon = spoonML/spoonNum;
			float ratio = (amount*spoonNum/spoonML)*100;
			
			milkPowderInfo.setPowder_ratio(ratio);
			milkPowderInfo.setWeight_per_spoon(amount);
			milkPowderInfo.setMilk_volume_per_spoon(volumePerSpoon);
			int density = 6;
			
			// Bands of 2.1 map the ratio to a density from 6 to 10: below 13.2 is 6, below 15.3 is
			// 7, below 17.4 is 8, below 19.5 is 9, and anything else is 10. A ratio of 15.0 gives
			// 7. NaN fails every test and lands on 10.
			if(ratio < 13.2){
				density = 6;
			}else if(ratio < 15.3){
				density = 7;
			}else if(ratio < 17.4){
				density = 8;
			}else if(ratio < 19.5){
				density = 9;
			}else{
				density = 10;
			}
			
			milkPowderInfo.setDensity(density);
			milkPowderInfo = milkService.setMilkPowderInfo(milkPowderInfo, token);
			if (milkPowderInfo == null) {
				return Response.INVALID_TOKEN;
			}
			// The images are linked by the id of the record the service returned. An image
			// parameter that was not sent is stored as null.
			String imageFront = request.getParameter("imageFront");
			String imageBar = request.getParameter("imageBar");
			String imageFeed = request.getParameter("imageFeed");
			MilkImages images = new MilkImages();
			images.setImage_Front(imageFront);
			images.setImage_Bar(imageBar);
			images.setImage_Feed(imageFeed);
			images.setImage_Milk_ID(milkPowderInfo.getId());
			milkService.setMilkImages(images);
			return Response.SUCCESS.setData(milkPowderInfo, 1);
		}
	}
	
	@RequestMapping(value = { "/search_milk_powder_info_by_barcode" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response searchMilkPowderInfoByBarCode(@RequestParam("barcode") String barcode){
		MilkPowderInfo milkPowderInfo = milkService.searchMilkPowderInfoByBarCode(barcode);
		if (milkPowderInfo == null) {
			return Response.BARCODE_NOT_FOUND;
		}
		return Response.SUCCESS.setData(milkPowderInfo, 1);
	}
	
	@RequestMapping(value = { "/search_milk_powder_infos_by_brand" }, method = { RequestMethod.POST }) 
	@ResponseBody 
	private Response searchMilkPowderInfosByBrand(@RequestParam("brand") String brand){
		Map<String, List<String>> milkPowderInfos = milkService.searchMilkPowderInfosByBrand(brand);
		return Response.SUCCESS.setData(milkPowderInfos, milkPowderInfos.size());
	}
	
	@RequestMapping(value = { "/search_milk_powder_brand" }, method = { RequestMethod.GET }) 
	@ResponseBody
	private Response searchMilkPowderBrand(){
		List<String> milkPowderInfos = milkService.searchMilkPowderBrand();
		return Response.SUCCESS.setData(milkPowderInfos, milkPowderInfos.size());
	}

	@ResponseBody
	@RequestMapping(value = "/upload_image", method = RequestMethod.POST)
	public Response uploadFileImage(@RequestParam("file") MultipartFile[] files, HttpServletRequest request) throws IOException {
		List<String> urls = new ArrayList<String>();
		for (MultipartFile file : files) {
			// Each file is saved with the flag set to true, and its URL is added in the same order
			// as the uploaded files.
			urls.add(SAVE_MILK_IMAGE_DOMAIN + SAVE_MILK_IMAGE_PATH.substring(1) + FileUtils.saveFile(request.getServletContext(), file, SAVE_MILK_IMAGE_PATH, true));
		}
		return Response.SUCCESS.setData(urls, urls.size());
	}

	@ResponseBody
	@RequestMapping(value = "/{mac}/milk_record", method = RequestMethod.POST)
	public ResponseJson machineRecordByTime(@PathVariable(value = "mac") String mac, @RequestParam(value = "token") String token,
			@RequestParam(value = "date", required = false) String date) {
		// A failed token gives a ResponseJson with code 401 here, not Response.INVALID_TOKEN. The
		// optional date is passed on as sent, which may be null.
		if (userService.validateUserToken(token) == null) {
			return new ResponseJson(401, "invalid token", null);
		}
		return new ResponseJson(200, "success", milkService.getMilkRecordByTime(mac, date));
	}

	@ResponseBody
	@RequestMapping(value = { "/{mac}/date/milk_record" })
	public ResponseJson machineRecordByDate(@PathVariable(value = "mac") String mac, @RequestParam(value = "token") String token,
			@RequestParam(value = "date", required = false) String date) {
		if (userService.validateUserToken(token) == null) {
			return new ResponseJson(401, "invalid token", null);
		}
		return new ResponseJson(200, "success", milkService.getMilkRecordByDate(mac, date));
	}
}
