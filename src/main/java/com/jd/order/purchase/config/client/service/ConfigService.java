package com.jd.order.purchase.config.client.service;

/**
 * 配置加载服务
 * 所有配置源都从此处获取
 *
 */
public interface ConfigService {
	/**
	 * 通过配置类型获取配置信息
	 *
	 * @param typeId - 业务id
	 *
	 * @return - 配置信息
	 *
	 */
	String getConfigByTypeId(int typeId);

	/**
	 * 系统状态日志
	 *
	 * @return - 系统运行日志
	 *
	 */
	String healthInfo();
}
