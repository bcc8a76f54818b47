package com.vallavio.frasesdeamorparaenamorar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app-wide memory cache of thumbnails, keyed by asset path. */
public final class ThumbnailCache {

	private static ThumbnailCache instance;

	/** Holds up to an eighth of the heap, counted in bitmap bytes. */
	final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};
	private final Executor executor = Executors.newSingleThreadExecutor();

	public static synchronized ThumbnailCache getInstance(Context context) {
		if (instance == null) {
			instance = new ThumbnailCache();
		}
		return instance;
	}

	/**
	 * Returns the cached drawable for key; on a miss returns null and has loader decode it off the
	 * main thread.
	 */
	public BitmapDrawable getDrawable(String key, final ThumbnailLoader loader) {
		BitmapDrawable drawable = drawables.get(key);
		if (drawable == null) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					loader.load(ThumbnailCache.this);
				}
			});
		}
		return drawable;
	}
}
