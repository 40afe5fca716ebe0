/*
 * Holds no data of its own and only fixes the serialization version.
 */
package com.jd.order.purchase.config.domain;

import java.io.Serializable;

/**
 * 配置信息的基类
 *
 */
public class ConfigBase implements Serializable {

	private static final long serialVersionUID = 1L;
}
