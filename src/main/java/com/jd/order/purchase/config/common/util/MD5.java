/*
 * Shared stateless singleton that hashes the UTF-8 bytes of a string with MD5 and spells the
 * 16-byte digest as 32 lowercase hex digits.
 */
package com.jd.order.purchase.config.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5计算工具
 *
 */
public class MD5 {

	private static final MD5 instance = new MD5();

	private MD5() {
	}

	public static MD5 getInstance() {
		return instance;
	}

	/**
	 * 计算字符串utf-8字节的md5
	 * @param content 内容
	 * @return 32位小写十六进制md5
	 */
	public String getMD5String(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns a negative byte such as -1 into 255, so it prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
