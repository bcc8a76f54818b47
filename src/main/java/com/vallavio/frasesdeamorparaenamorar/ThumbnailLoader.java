package com.vallavio.frasesdeamorparaenamorar;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the thumbnail asset named by key into the cache and shows it on imageView, unless the
 * view's tag has moved on to another key since.
 */
public class ThumbnailLoader {

	private final ImageView imageView;
	private final String key;

	public ThumbnailLoader(ImageView imageView, String key) {
		this.imageView = imageView;
		this.key = key;
	}

	/** Runs off the main thread. */
	void load(ThumbnailCache cache) {
		final BitmapDrawable drawable;
		try {
			InputStream in = imageView.getContext().getAssets().open(key);
			drawable = new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(in));
			in.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			return;
		}
		cache.drawables.put(key, drawable);

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (key.equals(imageView.getTag())) {
					imageView.setImageDrawable(drawable);
					imageView.setTag(null);
				}
			}
		});
	}
}
