/*
 * Launches the app through its package's launch intent, so the grid screen is whichever activity
 * the manifest marks for the launcher. asSubclass throws ClassCastException if that activity is
 * not a Gallery117328. The test only prints the title and, for the first three cells, each
 * bitmap's size and top-left colour, and it asserts nothing.
 */
package com.vallavio.frasesdeamorparaenamorar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The app's start: launched as a launcher would, on a phone-sized screen; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	/** Starts the launch intent's activity and waits, up to 5 s, until its thumbnails have loaded. */
	static Gallery117328 launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.vallavio.frasesdeamorparaenamorar");
		Gallery117328 activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Gallery117328.class), intent).setup().get();
		// Stops once the third cell shows a bitmap or after 500 tries of 10 ms, and returns the
		// activity either way.
		for (int i = 0; i < 500 && thumbnail(activity, 2) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/** The bitmap that the grid's cell shows, or null. */
	static Bitmap thumbnail(Gallery117328 activity, int cell) {
		RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
		// A cell that is not laid out yet counts as not loaded instead of throwing.
		ImageView view = grid.getChildCount() <= cell ? null : (ImageView)grid.getChildAt(cell).findViewById(R.id.thumbnail);
		return view == null || view.getDrawable() == null ? null : ((BitmapDrawable)view.getDrawable()).getBitmap();
	}

	@Test
	public void start() throws Exception {
		Gallery117328 activity = launch();
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		for (int cell = 0; cell < 3; cell++) {
			Bitmap bitmap = thumbnail(activity, cell);
			// Masking with 0xFFFFFF drops the alpha, so an opaque red pixel prints as #FF0000.
			System.out.println("Thumbnail " + (cell + 1) + ": " + (bitmap == null ? "not loaded"
					: bitmap.getWidth() + "x" + bitmap.getHeight() + String.format(" #%06X", bitmap.getPixel(0, 0) & 0xFFFFFF)));
		}
	}
}
