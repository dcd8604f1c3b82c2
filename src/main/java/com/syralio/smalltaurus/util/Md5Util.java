/*
 * Returns the MD5 digest of a string's bytes in the platform default charset, as 32 lowercase hex
 * characters. It returns null if any step throws.
 */
package com.syralio.smalltaurus.util;

import java.security.MessageDigest;

/**
 * md5加密操作<br>
 */
public class Md5Util {

	public static final String md5(String s) {
		char hexDigits[] = {
				'0', '1', '2', '3', '4', '5', '6',
				'7', '8', '9', 'a', 'b', 'c', 'd',
				'e', 'f' };
		try {
			byte[] btInput = s.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();	// 获得摘要
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {	// 每个字节转换为16进制字符
				byte byte0 = md[i];
				// The byte is sign-extended to int before the shift, and "& 0xf" keeps only its
				// upper four bits. For example, byte 0xA3 (-93) yields 'a' from this line and '3'
				// from the next.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
