/*
 * Exercises ConfigBaseExt.isCanPass on configs whose ip list holds this machine's address and
 * whose pin list holds pin-a and pin-b, varying only the cut type and the ratio.
 */
package com.jd.order.purchase.config.configinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.order.purchase.config.common.util.IpUtil;
import com.jd.order.purchase.config.domain.FlowCutType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * 流量截流的本地校验
 *
 */
public class ConfigBaseExtTest {

	private ConfigBaseExt cut(FlowCutType type, int ratio) {
		ConfigBaseExt config = new ConfigBaseExt();
		config.setIpList(Collections.singletonList(IpUtil.getLocalIp()));
		config.setPinList(Arrays.asList("pin-a", "pin-b"));
		// A null type becomes cut type 0, which matches neither enum id, 1 or 2.
		config.setCutType(type == null ? 0 : type.getId());
		config.setRatio(ratio);
		return config;
	}

	@Test
	public void userTypePassesListedPinsOnly() {
		ConfigBaseExt config = cut(FlowCutType.USER_TYPE, 0);
		assertTrue(config.isCanPass("pin-b"));
		assertFalse(config.isCanPass("pin-c"));
		assertFalse(config.isCanPass(null));
	}

	@Test
	public void percentTypePassesBucketsBelowRatio() {
		// "a".hashCode() is 97, so pin "a" falls into bucket 97
		assertTrue(cut(FlowCutType.PERCENT_TYPE, 98).isCanPass("a"));
		// Ratio 98 passes bucket 97 and ratio 97 does not, so the bucket is expected to be
		// strictly below the ratio.
		assertFalse(cut(FlowCutType.PERCENT_TYPE, 97).isCanPass("a"));
		// A ratio above 10000 and a negative ratio are both expected to refuse bucket 97.
		assertFalse(cut(FlowCutType.PERCENT_TYPE, 10001).isCanPass("a"));
		assertFalse(cut(FlowCutType.PERCENT_TYPE, -1).isCanPass("a"));
	}

	@Test
	public void otherCutTypeOrUnlistedIpIsRejected() {
		// Cut type 0 refuses a listed pin even with ratio 10000.
		assertFalse(cut(null, 10000).isCanPass("pin-a"));
		ConfigBaseExt config = cut(FlowCutType.USER_TYPE, 0);
		// Only the ip differs from the passing USER_TYPE case, so this refusal must come from the
		// ip check.
		config.setIpList(Collections.singletonList("local-ip-not-listed"));
		assertFalse(config.isCanPass("pin-a"));
	}
}
