/*
 * Runs the dump task over a map of two entries. It expects the text for type 3 in
 * client_config-data/3 under user.dir and no file for type 0.
 */
package com.jd.order.purchase.config.client.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 缓存写入本地文件
 *
 */
public class DumpConfigInfoThreadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesEachEntryToItsFile() throws Exception {
		System.setProperty("user.dir", folder.getRoot().getPath());
		ConcurrentHashMap<Integer, String> configMap = new ConcurrentHashMap<Integer, String>();
		configMap.put(3, "配置=三");
		configMap.put(0, "skipped");
		Thread thread = new Thread(new DumpConfigInfoThread(configMap));
		// The test never stops the task, so the daemon flag keeps it from holding the JVM open.
		thread.setDaemon(true);
		thread.start();

		File dataDir = new File(folder.getRoot(), "client_config-data");
		File dumped = new File(dataDir, "3");
		// Waits up to 100 × 100 ms = 10 s for the file. If it never appears, readAllBytes below
		// throws NoSuchFileException and fails the test.
		for (int i = 0; i < 100 && !dumped.exists(); i++) {
			Thread.sleep(100);
		}
		// the file is created before it is written: wait for the whole text
		String content = "";
		// Gives the write up to 50 × 100 ms = 5 s more to complete.
		for (int i = 0; i < 50 && !"配置=三".equals(content); i++) {
			content = new String(Files.readAllBytes(dumped.toPath()), StandardCharsets.UTF_8);
			Thread.sleep(100);
		}
		assertEquals("配置=三", content);
		// Checked only after type 3 was written in full, so the task has already passed over the
		// map.
		assertFalse(new File(dataDir, "0").exists());
	}
}
