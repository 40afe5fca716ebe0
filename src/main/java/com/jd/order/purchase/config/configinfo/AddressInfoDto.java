/*
 * Serializable entry for one config server: its ip, port and a skip flag. ConfigServerTest expects
 * the client to pass over entries whose skip flag is set, even when they would answer.
 */
package com.jd.order.purchase.config.configinfo;

import java.io.Serializable;

/**
 * 配置服务的地址信息
 *
 */
public class AddressInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 服务ip
	 */
	private String ip;

	/**
	 * 服务端口
	 */
	private int port;

	/**
	 * 是否跳过该服务
	 */
	private boolean skip;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isSkip() {
		return skip;
	}

	public void setSkip(boolean skip) {
		this.skip = skip;
	}

	public String toString() {
		return "AddressInfoDto[ip=" + ip + ", port=" + port + ", skip=" + skip + "]";
	}
}
