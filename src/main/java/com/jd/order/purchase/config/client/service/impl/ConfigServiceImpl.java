/*
 * Keeps a cache of configuration strings keyed by type id and serves it through getConfigByTypeId,
 * which falls back to a remote fetch (which fills the cache) and then to a local file. The
 * constructor starts one polling thread that re-fetches every cached key once a minute, records
 * the outcome in HealthInfo and reports a status per key to the server through a small thread
 * pool. It also hands the live cache to DumpConfigInfoTask for periodic backup. The NetService
 * must be set via setNetService before remote calls can succeed.
 */
package com.jd.order.purchase.config.client.service.impl;

import com.jd.order.purchase.config.client.service.ConfigService;
import com.jd.order.purchase.config.client.service.NetService;
import com.jd.order.purchase.config.client.task.DumpConfigInfoTask;
import com.jd.order.purchase.config.common.util.FileUtils;
import com.jd.order.purchase.config.common.util.IpUtil;
import com.jd.order.purchase.config.common.util.MD5;
import com.jd.order.purchase.config.domain.HealthInfo;
import com.jd.order.purchase.config.domain.RequestParam;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 配置服务实现
 * 该类提供加载配置的统一入口
 *
 */
public class ConfigServiceImpl implements ConfigService {
	/**
	 * 日志实例
	 */
	private static Log logger = LogFactory.getLog(ConfigServiceImpl.class);

	/**
	 * 配置缓存值
	 */
	private ConcurrentHashMap<Integer, String> configMap = new ConcurrentHashMap<>();

	/**
	 * 配置服务刷新时间间隔
	 */
	private static int refreshTimeSpanSec = 60;

	/**
	 * 初始化标记
	 */
	private static volatile boolean isInited = false;
	/**
	 * 初始化用的锁对象
	 */
	private static Object lock = new Object();

	/**
	 * 网络服务模块组件
	 */
	private NetService netService = null;

	/**
	 * 健康信息类
	 */
	private HealthInfo healthInfo = new HealthInfo();

	/**
	 * 线程池
	 */
	private ExecutorService sendStatusPool = Executors.newFixedThreadPool(5);

	public ConfigServiceImpl() {
		startRefresh();
	}

	/**
	 * The flag and lock are static, so however many instances are built, only the first starts a
	 * polling thread, and that thread polls the first instance's cache.
	 */
	private void startRefresh() {
		if (!isInited) {
			synchronized (lock) {
				if (!isInited) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							refreshConfigs();
						}
					}).start();
					isInited = true;
				}
			}
		}
		// 启动定时备份线程
		startBackupTask();
	}

	/**
	 * 启动备份线程
	 */
	private void startBackupTask() {
		// This runs for every constructed instance, outside the once-only guard, and passes the
		// live map rather than a copy.
		DumpConfigInfoTask.startDumpTask(configMap);
	}

	private void refreshConfigs() {
		while (true) {
			// The key set of a ConcurrentHashMap tolerates concurrent puts, so keys first cached
			// by getConfigByTypeId join later passes without any error.
			for (final Integer key : configMap.keySet()) {
				RequestParam requestParam = new RequestParam();
				requestParam.setIp(IpUtil.getLocalIp());
				try {
					requestParam.setTypeId(key);
					String resultSerializeInfo = netService
							.getSerializeConfig(requestParam);
					//如果返回内容不为空保存内容
					if (resultSerializeInfo != null && resultSerializeInfo.trim().length() > 0) {
						String md5Value = MD5.getInstance().getMD5String(
								resultSerializeInfo);
						requestParam.setMd5(md5Value);
						//如果缓存内包含该KEY种配置信息，则认为是修改操作
						if (configMap.containsKey(key)) {
							// The key comes from the map's own key set, so this branch is the
							// usual one; firstLoad is reached only if the key vanished meanwhile.
							healthInfo.countSuccessLoad(key, md5Value);
						} else {
							healthInfo.firstLoad(key, md5Value);
						}
						configMap.put(key, resultSerializeInfo);
						requestParam.setStatus("OK");
					} else {
						// An empty reply leaves the previously cached value in place and only
						// counts a failure.
						healthInfo.countFailLoad(key);
						requestParam.setStatus("FAIL");
					}
				} catch (Exception e) {
					logger.error("访问业务id为 " + key
							+ " 时,程序发生异常,异常原因:" + e.getMessage(), e);
					requestParam
							.setStatus("exception");
				} finally {
					//如果requestParam不为空，获取IP地址
					if (requestParam != null) {
						requestParam.setIp(IpUtil.getLocalIp());
					}
				}
				if (netService != null) {
					// Status reports run on the pool so a slow server cannot delay polling of the
					// remaining keys.
					sendStatusPool.submit(new Runnable() {
						@Override
						public void run() {
							try {
								netService.sendStatusInfo(requestParam);
							} catch (Exception e) {
								logger.error("向服务端发送加载的状态信息出现异常,key|"
										+ requestParam + "|异常原因|"
										+ e.getMessage(), e);
							}
						}
					});

				} else {
					logger.error("客户端通信服务没有初始化。");
				}
			}
			try {
				// 60 seconds × 1000 gives a 60000 ms pause; an interrupt is only logged and the
				// loop goes on.
				Thread.sleep(refreshTimeSpanSec * 1000);
			} catch (InterruptedException e) {
				logger.error("在配置加载轮询过程中线程发生中断，中断原因为:"
						+ e.getMessage(), e);
			}
		}
	}

	@Override
	public String getConfigByTypeId(int typeId) {
		//判断是否存在缓存，如果存在则返回缓存中的内容，如果不存在
		//依次尝试远程加载和本地文件
		if (configMap.containsKey(typeId)) {
			return configMap.get(typeId);
		} else {
			//如果未在缓存中加载到，说明缓存中没有该资源，开始远程加载
			//1.尝试加载远程资源
			String resultInfo = null;
			try {
				resultInfo = loadRemoteConfig(typeId);
			} catch (Exception e) {
				logger.error("getConfigByTypeId|typeId|" + typeId + "|加载远程配置发生异常|" + e.getMessage(), e);
			}
			// A non-blank result has already been cached by loadRemoteConfig, so later calls
			// return at the cache check.
			if (resultInfo != null && resultInfo.trim().length() > 0) {
				if (logger.isInfoEnabled()) {
					logger.info("getConfigByTypeId|typeId|" + typeId
							+ "|加载远程配置成功");
				}
				return resultInfo;
			} else {
				//如果远程加载失败，读文件加载文件并返回
				try {
					// File content is returned but not cached, so the next call tries the remote
					// source again.
					String filePath = getFilePath(typeId);
					String fileContent = FileUtils.getFileContent(filePath);
					logger.error("getConfigByTypeId|typeId|" + typeId
							+ "|加载远程配置失败，加载本地配置|result|" + fileContent);
					return fileContent;
				} catch (Exception e) {
					logger.error(
							"远程配置不存在，加载本地文件发生异常，异常原因为，"
									+ e.getMessage(), e);
					return null;
				}
			}
		}
	}

	private String loadRemoteConfig(int typeId) {
		RequestParam requestParam = new RequestParam(typeId);
		requestParam.setIp(IpUtil.getLocalIp());
		String resultInfo = netService.getSerializeConfig(requestParam);

		//加载服务端的内容
		if (resultInfo == null || resultInfo.trim().length() == 0) {
			logger.error("loadRemoteConfig|typeId|" + typeId + "|请求的资源不存在");
			return null;
		} else {
			// The MD5, IP and status set here are not sent anywhere by this method; only firstLoad
			// and the cache put use the result.
			String md5Value = MD5.getInstance().getMD5String(resultInfo);
			requestParam.setIp(IpUtil.getLocalIp());
			requestParam.setMd5(md5Value);
			requestParam.setStatus("OK");
			healthInfo.firstLoad(typeId, md5Value);
			//将服务端内容存入缓存
			configMap.put(typeId, resultInfo);
			return resultInfo;
		}
	}

	/**
	 * 获取文件的绝对路径
	 *
	 * @param typeId 配置id
	 *
	 * @return 文件绝对路径
	 *
	 */
	private String getFilePath(int typeId) {
		// For example, a working directory of /app and typeId 7 give /app/client_config-data/7.
		String baseDir = System.getProperty("user.dir");
		String dataDir = "client_config-data";
		String finalPath = baseDir + File.separator + dataDir + File.separator
				+ typeId;
		FileUtils.createPathIfNecessary(finalPath);
		return finalPath;
	}

	public NetService getNetService() {
		return netService;
	}

	public void setNetService(NetService netService) {
		this.netService = netService;
	}

	@Override
	public String healthInfo() {
		return healthInfo.toString();
	}
}
