/*
 * Adds an IP list, a pin list, a cut type and a ratio to ConfigBase, and decides whether a pin
 * passes a local flow cut. isCanPass first requires isCanUseConfig, meaning the local IP from
 * IpUtil is in ipList. It then applies the rule picked by cutType: USER_TYPE passes pins listed in
 * pinList, and PERCENT_TYPE passes pins whose hash bucket is below ratio. Any other cutType, a
 * null pin or a null list gives false.
 */
package com.jd.order.purchase.config.configinfo;

import com.jd.order.purchase.config.common.util.IpUtil;
import com.jd.order.purchase.config.domain.ConfigBase;
import com.jd.order.purchase.config.domain.FlowCutType;

import java.util.List;

/**
 * 展开的configBase
 *
 */
public class ConfigBaseExt extends ConfigBase{

	private static final long serialVersionUID = 1L;
	
	/**
	 * ip列表
	 */
	private List<String> ipList;
	
	/**
	 * 用户pin列表
	 */
	private List<String> pinList;
	
	/**
	 * 流量截流类型
	 */
	private int cutType;
	
	/**
	 * 流量截流百分比
	 */
	private int ratio;

	public List<String> getIpList() {
		return ipList;
	}

	public void setIpList(List<String> ipList) {
		this.ipList = ipList;
	}

	public List<String> getPinList() {
		return pinList;
	}

	public void setPinList(List<String> pinList) {
		this.pinList = pinList;
	}

	public int getCutType() {
		return cutType;
	}

	public void setCutType(int cutType) {
		this.cutType = cutType;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	
	/**
	 * 判断是否可用
	 * @return
	 */
	public boolean isCanUseConfig() {
		if (null == ipList) {
			return false;
		}
		String localIp = IpUtil.getLocalIp();
		if (ipList.contains(localIp)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否通过本地校验
	 * @return
	 */
	public boolean isCanPass(String pin) {
		// A host that is not in ipList rejects every pin, whatever the cut rule.
		if (null == pin || !this.isCanUseConfig()) {
			return false;
		}
		if (FlowCutType.USER_TYPE.getId() == cutType) {
			if (null == pinList) {
				return false;
			}
			if (pinList.contains(pin)) {
				return true;
			}
			return false;
		} else if (FlowCutType.PERCENT_TYPE.getId() == cutType) {
			// Ratios outside 0..10000 reject every pin. Ratio 0 admits none and 10000 admits every
			// bucket.
			if (ratio < 0 || ratio > 10000) {
				return false;
			}
			// Pins fall into buckets 0..9999 and buckets below ratio pass, so ratio 500 admits 500
			// of 10000. Math.abs keeps negative hash codes in range.
			int modCode = Math.abs(pin.hashCode() % 10000);
			if (modCode >= ratio) {
				return false;
			}
			return true;
		}
		return false;
	}
}
