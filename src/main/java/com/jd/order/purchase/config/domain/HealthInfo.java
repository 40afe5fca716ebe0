/*
 * Keeps the last md5 and success and failure counts for each type id. The TreeMap makes toString
 * list ids in ascending order. Every public method locks the instance, and that lock is what
 * guards the plain map. Example: firstLoad(5, m) then countFailLoad(5) prints {5=[md5=m,
 * successCount=1, failCount=1]}.
 */
package com.jd.order.purchase.config.domain;

import java.util.Map;
import java.util.TreeMap;

/**
 * 配置加载的健康信息，按业务id记录当前md5和加载成功、失败的次数
 *
 */
public class HealthInfo {

	private final Map<Integer, LoadInfo> loadInfoMap = new TreeMap<Integer, LoadInfo>();

	/**
	 * 首次加载成功
	 */
	public synchronized void firstLoad(int typeId, String md5) {
		// A fresh entry replaces any earlier one, so a repeated first load resets the failure
		// count to 0.
		LoadInfo loadInfo = new LoadInfo();
		loadInfo.md5 = md5;
		loadInfo.successCount = 1;
		loadInfoMap.put(typeId, loadInfo);
	}

	/**
	 * 记录一次加载成功
	 */
	public synchronized void countSuccessLoad(int typeId, String md5) {
		LoadInfo loadInfo = getLoadInfo(typeId);
		loadInfo.md5 = md5;
		loadInfo.successCount++;
	}

	/**
	 * 记录一次加载失败
	 */
	public synchronized void countFailLoad(int typeId) {
		getLoadInfo(typeId).failCount++;
	}

	/**
	 * Creates a zeroed entry for an unseen id. It is only called from methods that already hold
	 * the lock.
	 */
	private LoadInfo getLoadInfo(int typeId) {
		LoadInfo loadInfo = loadInfoMap.get(typeId);
		if (null == loadInfo) {
			loadInfo = new LoadInfo();
			loadInfoMap.put(typeId, loadInfo);
		}
		return loadInfo;
	}

	public synchronized String toString() {
		return "HealthInfo" + loadInfoMap;
	}

	/**
	 * 单个业务id的加载信息
	 */
	private static class LoadInfo {

		private String md5;

		private long successCount;

		private long failCount;

		public String toString() {
			return "[md5=" + md5 + ", successCount=" + successCount + ", failCount=" + failCount + "]";
		}
	}
}
