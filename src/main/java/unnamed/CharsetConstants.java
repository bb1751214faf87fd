/*
 * Resolves shared Charset constants once in the static initializer; Charset.forName throws if the
 * runtime lacks a named charset, which fails class initialization.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CharsetConstants {
	/**
	 * Volatile, so a value written by one thread is seen by readers on other threads.
	 */
	public static volatile Charset lazyCharsetFirst;
	public static volatile Charset lazyCharsetSecond;
	public static final Charset UTF_8;
	public static final Charset UTF_16BE;
	public static final Charset UTF_16LE;
	public static final Charset ISO_8859_1;

	static {
		UTF_8 = Charset.forName("UTF-8");
		// UTF-16 and US-ASCII are looked up but not kept
		Charset.forName("UTF-16");
		UTF_16BE = Charset.forName("UTF-16BE");
		UTF_16LE = Charset.forName("UTF-16LE");
		Charset.forName("US-ASCII");
		ISO_8859_1 = Charset.forName("ISO-8859-1");
	}
}
