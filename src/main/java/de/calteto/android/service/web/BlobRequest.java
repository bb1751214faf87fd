/*
 * Downloads a resource with a GET request and keeps its whole body as a byte array, copied in 8 KB
 * chunks into a growing buffer.
 */
package de.calteto.android.service.web;

import de.calteto.player.network.web.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the raw bytes behind a url, e.g. a banner image.
 */
public class BlobRequest extends BaseRequest {

	private byte[] blob;

	public BlobRequest(String url) {
		super(HTTP_GET, url);
	}

	@Override
	public void parseResponse(InputStream is) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		// A null stream skips the loop, so the blob becomes an empty array rather than staying
		// null.
		while (is != null && (read = is.read(buffer)) != -1)
			out.write(buffer, 0, read);
		blob = out.toByteArray();
	}

	/**
	 * Null until parseResponse has run.
	 */
	public byte[] getBlob() {
		return blob;
	}
}
