package com.jd.order.purchase.config.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 文件读写工具
 *
 */
public class FileUtils {

	/**
	 * 读取文件的全部内容
	 * @param path 文件路径
	 * @return 按utf-8读取的文件内容
	 * @throws IOException 文件不存在或不可读
	 */
	public static String getFileContent(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/**
	 * 创建文件所在的目录
	 * @param path 文件路径
	 */
	public static void createPathIfNecessary(String path) {
		File parent = new File(path).getParentFile();
		if (null != parent && !parent.exists()) {
			parent.mkdirs();
		}
	}
}
