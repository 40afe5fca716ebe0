/*
 * Maps each cut type to a numeric id: 1 for user pins, 2 for percentages.
 */
package com.jd.order.purchase.config.domain;

/**
 * 流量截流类型
 *
 */
public enum FlowCutType {
	/**
	 * 按用户pin截流
	 */
	USER_TYPE(1),
	/**
	 * 按百分比截流
	 */
	PERCENT_TYPE(2);

	private final int id;

	FlowCutType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
