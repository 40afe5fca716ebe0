/*
 * Every ten minutes, writes each entry of a map from type id to string into its own file, named by
 * the id, under client_config-data in the working directory. run loops forever and logs any
 * failure in a pass or in sleep, then carries on. saveToDisk gets the path from makePathInfo and
 * overwrites the file in UTF-8. The map is kept by reference, so changes the caller makes show up
 * in the next pass.
 */
package com.jd.order.purchase.config.client.task;

import com.jd.order.purchase.config.common.util.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * dump家配置信息的线程，定期进行配置信息的dump
 * 
 *
 */
public class DumpConfigInfoThread implements Runnable {

	private static Log logger = LogFactory.getLog(DumpConfigInfoThread.class);
	
	private static volatile boolean isRun = false;
	
	/**
	 * Starts as an empty map, so an instance built with no arguments writes nothing.
	 */
	private ConcurrentHashMap<Integer,String> configMap = new ConcurrentHashMap<Integer,String>();
	
	public DumpConfigInfoThread(){}
	
	public DumpConfigInfoThread(ConcurrentHashMap<Integer,String> configMap){
		this.configMap = configMap;
	}
	
	@Override
	public void run() {
		// The flag is static, so run on any later instance returns at once.
		if(!isRun){
			isRun = true;
			while(true){
				//间隔十分钟进行一次备份
				try{
					// ConcurrentHashMap iterators tolerate concurrent changes; a key removed
					// mid-pass gives a null value, which saveToDisk skips.
					Iterator<Integer> configIter = configMap.keySet().iterator();
					while(configIter.hasNext()){
						Integer key = configIter.next();
						saveToDisk(key,configMap.get(key));
					}
				}catch(Exception e){
					logger.error("进行从数据库到文件的备份时出现异常，异常信息:"+ e.getMessage(),e);
				}
				try {
					// 1000 * 60 * 10 ms = 600000 ms, i.e. ten minutes. An interrupt is only
					// logged, and the loop continues.
					Thread.sleep(1000 * 60 * 10);
				} catch (Exception e) {
					logger.error("休眠发生中断" + e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * 备份磁盘
	 * @param typeId
	 * @param serialInfo
	 */
	private static void saveToDisk(Integer typeId,String serialInfo){
		// A null value or id 0 is logged and no file is written.
		if(null == serialInfo || 0 == typeId){
			logger.error("saveToDisk|typeId|"+typeId);
			return ;
		}
		String finalPath = makePathInfo(typeId);
		BufferedWriter writer = null;
		try{
			// PrintWriter on a File creates or truncates it; the close in finally flushes the
			// buffered text.
			writer = new BufferedWriter(new PrintWriter(new File(finalPath),"utf-8"));
			writer.write(serialInfo);
			if(logger.isInfoEnabled())
				logger.info("saveToDisk|typeId|"+typeId+"|path|"+finalPath);
		}catch(Exception e){
			logger.error("saveToDisk"+e.getMessage(),e);
		}finally{
			if(null != writer){
				try {
					writer.close();
				} catch (IOException e) {
					logger.error("saveToDisk|typeId|"+typeId+"|"+e.getMessage(),e);
				}
			}
		}
	}
	
	private static String makePathInfo(int typeId){
		String baseDir = System.getProperty("user.dir");
		String dataDir = "client_config-data";
		// For example, id 3 with working directory /app gives /app/client_config-data/3.
		String finalPath = baseDir + File.separator + dataDir + File.separator + typeId;
		FileUtils.createPathIfNecessary(finalPath);
		return finalPath;
	}
}
