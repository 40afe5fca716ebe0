/*
 * Mutable holder of the client's connection settings: the default host and port, idle and
 * stale-connection handling, connection limits and timeouts. Only the domain name and port can be
 * changed through setters. Idle time and stale check have getters only, so they keep their
 * defaults, and the limits and timeouts are public fields with no accessors. The example and tests
 * set the domain name and port to aim the default host at a chosen server.
 */
package com.jd.order.purchase.config.domain;

/**
 * 客户端网络配置，默认值与NetServiceImpl.initHttpClient相同
 *
 */
public class ClientNetConfigure {

	/**
	 * 默认配置中心的域名
	 */
	private String domainName = "configserver.example";

	/**
	 * 默认配置中心的端口
	 */
	private int hostPort = 80;

	/**
	 * 空闲连接的关闭时间(单位秒)
	 */
	private int hostConnectionIdleTime = 30;

	/**
	 * 是否检查失效连接
	 */
	private boolean hostStaleCheck = true;

	/**
	 * 每个主机的最大并行链接数
	 */
	public int perHostMaxConn = 20;

	/**
	 * 客户端总并行链接最大数
	 */
	public int hostMaxConn = 20;

	/**
	 * 连接超时时间(单位毫秒)
	 */
	public int connectionTimeout = 2000;

	/**
	 * 读数据超时时间(单位毫秒)
	 */
	public int sotimeout = 60000;

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public int getHostPort() {
		return hostPort;
	}

	public void setHostPort(int hostPort) {
		this.hostPort = hostPort;
	}

	public int getHostConnectionIdleTime() {
		return hostConnectionIdleTime;
	}

	public boolean isHostStaleCheck() {
		return hostStaleCheck;
	}

	public String toString() {
		return "ClientNetConfigure[domainName=" + domainName + ", hostPort=" + hostPort + ", hostConnectionIdleTime="
				+ hostConnectionIdleTime + ", hostStaleCheck=" + hostStaleCheck + ", perHostMaxConn=" + perHostMaxConn
				+ ", hostMaxConn=" + hostMaxConn + ", connectionTimeout=" + connectionTimeout + ", sotimeout=" + sotimeout + "]";
	}
}
