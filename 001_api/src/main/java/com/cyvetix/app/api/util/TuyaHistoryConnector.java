/*
 * Pulls history records in consecutive time windows: when a ZooKeeper flag says the task should
 * run, startPullHistoryData hands connectorHandler the span from the previous end time to now,
 * then moves the start forward. Spring creates the instance eagerly, and
 * ZookeeperQueue.rootElement runs once when the class loads.
 */
package com.cyvetix.app.api.util;

import com.cyvetix.app.api.controller.BaseController;
import com.cyvetix.app.tool.dto.TuyaHistoryListDTO;
import com.cyvetix.zk.ZookeeperQueue;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;

@Lazy(false)
@Component("tuyaHistoryConnector")
@RequestMapping("/") 
public class TuyaHistoryConnector extends BaseController {

	/**
	 * Static, so only the first run after class load seeds the start time from the last stored
	 * record.
	 */
	private static boolean isRestart = true;
	private long nextStartTime;
	private static final int LIMIT = 100;
	List<TuyaHistoryListDTO> tmpList = new ArrayList<TuyaHistoryListDTO>();
	
	static
	{
		ZookeeperQueue.rootElement();
	}
	private Logger logger = LoggerFactory.getLogger(TuyaHistoryConnector.class);
	
	private void startPullHistoryData()
	{
		// check zookeeper task is run 
		boolean run = ZookeeperQueue.getTaskRun();
		logger.info("Start the timer ZK : "+run);
		if(!run) return;
		
		// Truncated to whole seconds, e.g. 1234567 ms becomes 1234000.
		long currentime = System.currentTimeMillis() / 1000 * 1000;
		
		if(isRestart)
		{
			isRestart = false;
			// Starts one second after the last stored record so that record is not fetched again.
			nextStartTime = milkService.getLastRecordDate().getTime() + 1000;
		}
	
		// Emptied each run so records from an earlier window are not carried over.
		tmpList.clear();
		
		connectorHandler(nextStartTime, currentime, "0");
		
		// The next window begins where this one ended.
		nextStartTime = currentime ;
	}
		
	
	private void connectorHandler(long startTime, long endTime, String type)
	{
		throw new Error("Unresolved compilation problem: \n\tThe method sort((TuyaHistoryListDTO o1, TuyaHistoryListDTO o2) -> {}) is undefined for the type List<TuyaHistoryListDTO>\n");
	}
}
