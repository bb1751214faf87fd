package de.calteto.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import de.calteto.player.network.web.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the broadcast icons. A bitmap is kept in memory and as a file in the cache directory,
 * so it is downloaded once. Loading runs in the background, and the result is delivered on the
 * main thread.
 */
public class ImageCache {

	private static final String TAG = "ImageCache";

	/**
	 * Receives a loaded bitmap, e.g. to draw it as a layer of a background.
	 */
	public interface ImageSink {
		public void setImageBitmap(Bitmap bmp);
	}

	private Context context;
	private File cacheDir;
	private LruCache<String, Bitmap> memoryCache;
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageCache(Context context) {
		this.context = context;
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
		// an eighth of the heap, counted in kilobytes
		memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public void getBitmap(String url, ImageView view, int fallbackResId) {
		getBitmap(url, view, fallbackResId, true);
	}

	/**
	 * @param expanded false for a view that a list recycles: the bitmap is only set if the view
	 *            still shows the same url when it arrives
	 */
	public void getBitmap(final String url, final ImageView view, int fallbackResId, boolean expanded) {
		if (fallbackResId != 0)
			view.setImageResource(fallbackResId);
		else
			view.setImageDrawable(null);
		if (!expanded)
			view.setTag(url);
		final boolean recycled = !expanded;
		load(url, new ImageSink() {
			public void setImageBitmap(Bitmap bmp) {
				if (!recycled || url.equals(view.getTag()))
					view.setImageBitmap(bmp);
			}
		}, 0);
	}

	/**
	 * The sink gets the bitmap, or the fallback resource's bitmap if the image can't be loaded.
	 */
	public void getBitmap(String url, ImageSink sink, int fallbackResId, boolean expanded) {
		load(url, sink, fallbackResId);
	}

	private void load(final String url, final ImageSink sink, final int fallbackResId) {
		if (url == null) {
			deliver(sink, null, fallbackResId);
			return;
		}
		Bitmap bmp = memoryCache.get(url);
		if (bmp != null) {
			sink.setImageBitmap(bmp);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				deliver(sink, loadBitmap(url), fallbackResId);
			}
		});
	}

	private void deliver(final ImageSink sink, final Bitmap bmp, final int fallbackResId) {
		if (bmp == null && fallbackResId == 0)
			return;
		handler.post(new Runnable() {
			public void run() {
				sink.setImageBitmap(bmp != null ? bmp
						: BitmapFactory.decodeResource(context.getResources(), fallbackResId));
			}
		});
	}

	/**
	 * Reads the bitmap from the file cache, downloading it there first if needed.
	 */
	private Bitmap loadBitmap(String url) {
		File file = new File(cacheDir, Util.md5(url));
		try {
			synchronized (file.getName().intern()) {
			if (!file.exists()) {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				File tmp = new File(cacheDir, file.getName() + ".tmp");
				try (InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1)
						out.write(buffer, 0, read);
				} finally {
					connection.disconnect();
				}
				tmp.renameTo(file);
			}
			}
			Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
			if (bmp != null)
				memoryCache.put(url, bmp);
			else
				file.delete();
			return bmp;
		} catch (Exception e) {
			Log.w(TAG, "loading " + url + " failed", e);
			return null;
		}
	}
}
