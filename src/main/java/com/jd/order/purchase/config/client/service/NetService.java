package com.jd.order.purchase.config.client.service;

import com.jd.order.purchase.config.configinfo.ConfigServiceAddressInfo;
import com.jd.order.purchase.config.domain.RequestParam;

import java.util.Set;

/**
 * 网络交互接口
 *
 */
public interface NetService {
	/**
	 * 调用本地数据
	 *
	 * @param param 请求参数
	 *
	 * @return 配置信息
	 *
	 */
	String getSerializeConfigByDefault(RequestParam param);

	/**
	 * 获取该配置下的全部配置信息值
	 *
	 * @param requestParam 请求参数
	 *
	 * @return 配置序列化后的字符串
	 *
	 */
	String getSerializeConfig(RequestParam requestParam);

	/**
	 * 向服务端发送加载状态信息
	 *
	 * @param requestParam 请求参数
	 *
	 * @return 服务端返回值
	 *
	 */
	String sendStatusInfo(RequestParam requestParam);

	/**
	 * 获取已更新的配置信息
	 *
	 * @param requestParam 请求参数
	 *
	 * @return 配置信息
	 *
	 */
	Set<String> hasUpdateInfo(RequestParam requestParam);

	/**
	 * 服务端信息
	 *
	 * @param serverInfo 服务端info
	 *
	 */
	void setServerList(ConfigServiceAddressInfo serverInfo);
}
