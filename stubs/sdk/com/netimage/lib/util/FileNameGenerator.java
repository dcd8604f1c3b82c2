/*
 * Stand-in for the image library's file namer (no registry serves it): the same URL always gives
 * the same name, the MD5 of the URL in hex.
 */
package com.netimage.lib.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class FileNameGenerator {

	public static String generate(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}
