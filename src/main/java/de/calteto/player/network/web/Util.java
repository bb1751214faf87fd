/*
 * Static helpers that read a whole stream into a String and hex-encode the MD5 digest of a string.
 */
package de.calteto.player.network.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class Util {
	private final static String TAG = "Util";
	
	public static String getStreamAsString(final InputStream inputStream)
			throws IOException {
		if (null == inputStream) {
			return null;
		}

		final byte[] buffer = new byte[8192];
		int bytesCopied;
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		// read returns -1 only at end of stream, so every chunk is copied; toString decodes with
		// the platform default charset.
		while ((bytesCopied = inputStream.read(buffer)) != -1) {
			output.write(buffer, 0, bytesCopied);
		}
		return output.toString();
	}

	private static char[] HEX_TABLE = { 
		'0', '1', '2', '3', '4', '5', 
		'6', '7', '8', '9', 'A', 'B', 
		'C', 'D', 'E', 'F' };

	public static String md5(String input) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(input.getBytes());
			byte[] digest = messageDigest.digest();
			char[] chars = new char[digest.length * 2];
			int pos = 0;
			for (byte b : digest) {
				// Masking turns a signed byte such as -1 into 255, so both table indexes fall in
				// 0..15, and 255 yields "FF".
				short current = (short) (b & 0xFF);
				chars[pos++] = HEX_TABLE[current >> 4];
				chars[pos++] = HEX_TABLE[current & 0xF];
			}
			return new String(chars);
		} catch (NoSuchAlgorithmException e) { 
			Timber.tag(TAG).e("can not happen!");
		}
		// Reached only when MD5 is unavailable, so callers then get an empty string rather than
		// null.
		return "";
	}
}
