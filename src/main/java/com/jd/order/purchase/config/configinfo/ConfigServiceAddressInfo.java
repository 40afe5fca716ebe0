/*
 * A ConfigBase carrying a list of service addresses that starts empty rather than null.
 */
package com.jd.order.purchase.config.configinfo;

import com.jd.order.purchase.config.domain.ConfigBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务地址的配置信息
 *
 */
public class ConfigServiceAddressInfo extends ConfigBase {

	private static final long serialVersionUID = 1L;

    //服务地址列表
    private List<AddressInfoDto> addressInfoList = new ArrayList<AddressInfoDto>();

	public List<AddressInfoDto> getAddressInfoList() {
		return addressInfoList;
	}

	public void setAddressInfoList(List<AddressInfoDto> addressInfoList) {
		this.addressInfoList = addressInfoList;
	}
	
	public String toString(){
		// Prints only the list in its own string form, or "null" if the setter stored null.
		return addressInfoList + "";
	}
}
