/*
 * Starts no server: the default host is a port with no listener. Loading must therefore fall back
 * to the file client_config-data/<typeId> under user.dir, which the test writes beforehand.
 */
package com.jd.order.purchase.config.client.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jd.order.purchase.config.domain.ClientNetConfigure;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 远程不可用时从本地文件加载配置
 *
 */
public class ConfigServiceImplLocalFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fallsBackToLocalFileWhenServerIsDown() throws Exception {
		System.setProperty("user.dir", folder.getRoot().getPath());
		// The folder name must match the one the client reads; DumpConfigInfoThreadTest expects
		// the same name for dumped files.
		File dataDir = folder.newFolder("client_config-data");
		Files.write(new File(dataDir, "7").toPath(), "本地配置=1".getBytes(StandardCharsets.UTF_8));
		ClientNetConfigure configure = new ClientNetConfigure();
		configure.setDomainName("localhost");
		configure.setHostPort(ConfigServerTest.deadPort());
		ConfigServiceImpl configService = new ConfigServiceImpl();
		configService.setNetService(new NetServiceImpl(configure));

		assertEquals("本地配置=1", configService.getConfigByTypeId(7));
		// Type 8 has neither a local file nor a server, so the test expects null rather than an
		// exception.
		assertNull(configService.getConfigByTypeId(8));
		// no net service set yet
		assertEquals("本地配置=1", new ConfigServiceImpl().getConfigByTypeId(7));
	}
}
