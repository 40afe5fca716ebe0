/*
 * Starts at most one background thread that writes a map of config strings to disk. Later calls
 * find the flag already set and return without doing anything.
 */
package com.jd.order.purchase.config.client.task;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 进行本地缓存数据库数据的dump任务
 *
 */
public class DumpConfigInfoTask {

	private static Log logger = LogFactory.getLog(DumpConfigInfoTask.class);
	
	private static volatile boolean isRun = false;
	
	private static Object lock = new Object();
	
	/**
	 * 启动dump任务
	 * @param configInfo 需要dump的完整的cache数据信息
	 */
	public static void startDumpTask(ConcurrentHashMap<Integer,String> configInfo){
		// The check outside the lock skips locking once the task runs. The check inside the lock
		// stops two callers that both passed the first check from each starting a thread.
		if(!isRun){
			synchronized (lock) {
				if(isRun)
					return ;
				isRun = true;
			}
			try {
				DumpConfigInfoThread dumpThread = new DumpConfigInfoThread(configInfo);
				new Thread(dumpThread).start();
			} catch (Exception e) {
				logger.error("启动db备份任务出现异常，异常信息"+e.getMessage(), e);
			}
			if(logger.isInfoEnabled())
				logger.info("db备份任务正常启动");
		}
	}
}
