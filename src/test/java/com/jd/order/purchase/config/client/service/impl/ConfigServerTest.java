/*
 * Drives NetServiceImpl and ConfigServiceImpl against ConfigCenterStub on loopback. Each test
 * writes config files into the stub's folder, builds a net service from a default port and a
 * server list, and checks the returned text, the md5 check and the reports the stub records.
 */
package com.jd.order.purchase.config.client.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.order.purchase.config.common.util.IpUtil;
import com.jd.order.purchase.config.configinfo.AddressInfoDto;
import com.jd.order.purchase.config.configinfo.ConfigServiceAddressInfo;
import com.jd.order.purchase.config.domain.ClientNetConfigure;
import com.jd.order.purchase.config.domain.RequestParam;

import configcenter.ConfigCenterStub;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 通过配置中心的替身加载配置、切换服务和上报状态
 *
 */
public class ConfigServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File dataDir;

	private ConfigCenterStub server;

	@Before
	public void startServer() throws IOException {
		System.setProperty("user.dir", folder.getRoot().getPath());
		dataDir = folder.newFolder("server-data");
		server = new ConfigCenterStub(0, dataDir, false);
	}

	@After
	public void stopServer() throws IOException {
		server.stop();
	}

	/**
	 * The stub answers type N with the file named N, read on each request, so rewriting or
	 * deleting a file changes the answer at once.
	 */
	static void write(File dir, int typeId, String text) throws IOException {
		Files.write(new File(dir, String.valueOf(typeId)).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static AddressInfoDto address(int port, boolean skip) {
		AddressInfoDto address = new AddressInfoDto();
		address.setIp("localhost");
		address.setPort(port);
		address.setSkip(skip);
		return address;
	}

	/**
	 * The default port becomes the fallback host on localhost, and the addresses become the server
	 * list in the order given. No addresses gives an empty list.
	 */
	static NetServiceImpl netService(int defaultPort, AddressInfoDto... addresses) {
		ClientNetConfigure configure = new ClientNetConfigure();
		configure.setDomainName("localhost");
		configure.setHostPort(defaultPort);
		NetServiceImpl netService = new NetServiceImpl(configure);
		ConfigServiceAddressInfo serverList = new ConfigServiceAddressInfo();
		serverList.setAddressInfoList(Arrays.asList(addresses));
		netService.setServerList(serverList);
		return netService;
	}

	/**
	 * Binds a free port and closes it again on return, leaving a port with no listener, so
	 * connecting there is refused unless something else takes it.
	 */
	static int deadPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static RequestParam param(int typeId) {
		RequestParam param = new RequestParam(typeId);
		param.setIp(IpUtil.getLocalIp());
		return param;
	}

	@Test
	public void loadsThroughServerListThenServesFromCache() throws Exception {
		write(dataDir, 5, "server=五");
		ConfigServiceImpl configService = new ConfigServiceImpl();
		configService.setNetService(netService(deadPort(), address(server.getPort(), false)));

		assertEquals("server=五", configService.getConfigByTypeId(5));
		// With the file deleted the stub would answer 404 and the default port is dead, so the
		// second result can only come from the client's cache.
		assertTrue(new File(dataDir, "5").delete());
		assertEquals("server=五", configService.getConfigByTypeId(5));
		// The expected text follows HealthInfo.toString, which gives the TreeMap's key=value form
		// with LoadInfo's [md5=… text.
		assertTrue(configService.healthInfo(), configService.healthInfo().contains("5=[md5=9819363a0781f3b2b6cf1f968beb6f1d"));
	}

	@Test
	public void failsOverAcrossListThenToDefaultHost() throws Exception {
		write(dataDir, 6, "live");
		File otherDir = folder.newFolder("other-data");
		write(otherDir, 6, "from a skipped server");
		ConfigCenterStub other = new ConfigCenterStub(0, otherDir, false);
		try {
			// The list is tried as given: the first entry would answer but is skipped, the second
			// refuses, and the third answers. Getting live shows that the skip flag was honored.
			NetServiceImpl list = netService(deadPort(), address(other.getPort(), true), address(deadPort(), false), address(server.getPort(), false));
			assertEquals("live", list.getSerializeConfig(param(6)));
			// Every listed entry is skipped and the default port is the live stub, so the text
			// must come from the default host.
			NetServiceImpl allSkipped = netService(server.getPort(), address(other.getPort(), true));
			assertEquals("live", allSkipped.getSerializeConfig(param(6)));
		} finally {
			other.stop();
		}
	}

	@Test
	public void decodesGzipBodyAndRefusesWrongMd5() throws Exception {
		// Swaps in a stub that gzips its bodies; stopServer later stops this one.
		server.stop();
		server = new ConfigCenterStub(0, dataDir, true);
		write(dataDir, 7, "压缩=gzip");
		assertEquals("压缩=gzip", netService(deadPort(), address(server.getPort(), false)).getSerializeConfig(param(7)));

		NetServiceImpl netService = new NetServiceImpl();
		// checkMd5 is expected to accept a digest for its own text and refuse it for a text one
		// letter off.
		assertTrue(netService.checkMd5("abc", "900150983cd24fb0d6963f7d28e17f72"));
		assertFalse(netService.checkMd5("abd", "900150983cd24fb0d6963f7d28e17f72"));
	}

	@Test
	public void sendsStatusReportUnlessTypeIdIsZero() throws Exception {
		NetServiceImpl netService = netService(deadPort(), address(server.getPort(), false));
		RequestParam param = param(8);
		param.setStatus("OK");
		netService.sendStatusInfo(param);
		assertEquals(Collections.singletonList("OK|" + IpUtil.getLocalIp() + "|8"), server.reports);

		// Type id 0 yields null and sends nothing, so the stub still holds one report.
		assertNull(netService.sendStatusInfo(param(0)));
		assertEquals(1, server.reports.size());

		// no list, or every listed server skipped: the report goes to the default host
		assertNull(netService(server.getPort()).sendStatusInfo(param));
		assertNull(netService(server.getPort(), address(deadPort(), true)).sendStatusInfo(param));
		// The list-less and the all-skipped services each reach the stub through the default host,
		// making three equal reports.
		assertEquals(Collections.nCopies(3, "OK|" + IpUtil.getLocalIp() + "|8"), server.reports);
	}
}
