/*
 * Gives the address of the local host, logging the error and returning the loopback address when
 * the local host name cannot be resolved.
 */
package com.jd.order.purchase.config.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 本机ip工具
 *
 */
public class IpUtil {

	private static Log logger = LogFactory.getLog(IpUtil.class);

	/**
	 * 获取本机ip
	 * @return 本机ip，无法解析主机名时返回回环地址
	 */
	public static String getLocalIp() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			logger.error("getLocalIp|" + e.getMessage(), e);
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
}
