/*
 * Mutable carrier of one request's type id, client ip, md5 and load status. The md5 has a setter
 * but no getter. The no-argument constructor leaves the type id at 0, for which ConfigServerTest
 * expects no status report to be sent.
 */
package com.jd.order.purchase.config.domain;

/**
 * 请求参数
 *
 */
public class RequestParam {

	/**
	 * 业务id
	 */
	private int typeId;

	/**
	 * 客户端ip
	 */
	private String ip;

	/**
	 * 配置内容的md5
	 */
	private String md5;

	/**
	 * 加载状态
	 */
	private String status;

	public RequestParam() {
	}

	public RequestParam(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String toString() {
		return "RequestParam[typeId=" + typeId + ", ip=" + ip + ", md5=" + md5 + ", status=" + status + "]";
	}
}
