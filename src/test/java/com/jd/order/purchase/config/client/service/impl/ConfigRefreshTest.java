/*
 * Checks the background refresh. Two configs are cached, both stub files are then changed, and the
 * test waits until the stub holds an OK report for type 9 and a FAIL report for type 10. It then
 * expects the new text for 9 and the old text for 10.
 */
package com.jd.order.purchase.config.client.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.order.purchase.config.common.util.IpUtil;

import configcenter.ConfigCenterStub;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 后台线程每60秒刷新缓存并上报状态，需要单独的JVM
 *
 */
public class ConfigRefreshTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void refreshPicksUpChangedConfigAndReportsIt() throws Exception {
		System.setProperty("user.dir", folder.getRoot().getPath());
		File dataDir = folder.newFolder("server-data");
		ConfigCenterStub server = new ConfigCenterStub(0, dataDir, false);
		try {
			ConfigServiceImpl configService = new ConfigServiceImpl();
			configService.setNetService(ConfigServerTest.netService(server.getPort(), ConfigServerTest.address(server.getPort(), false)));
			ConfigServerTest.write(dataDir, 9, "version=1");
			assertEquals("version=1", configService.getConfigByTypeId(9));
			ConfigServerTest.write(dataDir, 10, "kept=1");
			assertEquals("kept=1", configService.getConfigByTypeId(10));

			ConfigServerTest.write(dataDir, 9, "version=2");
			// a blank answer keeps the cached config and counts as a failed load
			ConfigServerTest.write(dataDir, 10, "\n");
			// These strings follow the stub's status|client_ip|typeId form.
			String report = "OK|" + IpUtil.getLocalIp() + "|9";
			String failReport = "FAIL|" + IpUtil.getLocalIp() + "|10";
			// Waits at most 750 × 100 ms = 75 s, which covers one 60-second refresh cycle, and
			// stops early once both reports have arrived.
			for (int i = 0; i < 750 && !(server.reports.contains(report) && server.reports.contains(failReport)); i++) {
				Thread.sleep(100);
			}
			assertEquals("version=2", configService.getConfigByTypeId(9));
			assertEquals("kept=1", configService.getConfigByTypeId(10));
			// If the wait ran out, the message lists every report the stub did receive.
			assertTrue(server.reports.toString(), server.reports.contains(report) && server.reports.contains(failReport));
		} finally {
			server.stop();
		}
	}
}
