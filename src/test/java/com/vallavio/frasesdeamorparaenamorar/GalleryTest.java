/*
 * Each test drives the app through Robolectric much as a user would and checks the outcome against
 * the assets themselves: bitmaps by their pixel at (0, 0), shared streams byte for byte.
 * Thumbnails load on a background executor, so each wait alternates short sleeps with draining the
 * main looper to let the posted results land. The static helpers are shared with the wallpaper
 * tests.
 */
package com.vallavio.frasesdeamorparaenamorar;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	static final String FOLDER = "Gallery117328/gallery_715125_571259_117328/";

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Copies in 8 KB chunks until read returns -1 and then closes the stream, so each call
		// needs a fresh one.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static byte[] asset(String name) throws IOException {
		return read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name));
	}

	static int color(String name) throws IOException {
		// Decodes the asset anew, so the expected colour does not depend on the cache or loader
		// under test.
		return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name)).getPixel(0, 0);
	}

	/** Long-presses the grid's cell and picks the menu's item; returns the menu. */
	static AlertDialog longPress(Gallery117328 activity, int cell, int item) {
		((RecyclerView)activity.findViewById(R.id.recycler)).getChildAt(cell).performLongClick();
		// This drain lets the menu opened by the long press appear before it is fetched. The
		// second drain below runs whatever the item click posted.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = (AlertDialog)ShadowDialog.getLatestDialog();
		shadowOf(menu.getListView()).performItemClick(item);
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void indexShowsEachThumbnailOnceLoaded() throws Exception {
		Gallery117328 activity = Start.launch();

		assertEquals("Frases de Amor para Enamorar", activity.getSupportActionBar().getTitle());
		for (int cell = 0; cell < 3; cell++) {
			assertEquals(color("thumb_" + (cell + 1) + ".jpg"), Start.thumbnail(activity, cell).getPixel(0, 0));
		}
	}

	@Test
	public void loaderLeavesAViewWhoseTagMovedOn() throws Exception {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ThumbnailCache cache = ThumbnailCache.getInstance(view.getContext());
		String key = FOLDER + "photo_3.jpg";
		// A tag naming another key marks the view as reused for a different cell, so the loader
		// must leave it alone.
		view.setTag("another key");

		// The first request misses and queues a load. Each retry below returns the cached drawable
		// once that load has stored it, and until then it queues another load into a fresh view.
		assertNull(cache.getDrawable(key, new ThumbnailLoader(view, key)));
		BitmapDrawable cached = null;
		for (int i = 0; i < 500 && cached == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			cached = cache.getDrawable(key, new ThumbnailLoader(new ImageView(view.getContext()), key));
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(color("photo_3.jpg"), cached.getBitmap().getPixel(0, 0));
		assertNull(view.getDrawable());
		assertEquals("another key", view.getTag());
	}

	@Test
	public void tapOpensThePhotoAndUpReturnsToTheIndex() throws Exception {
		Gallery117328 activity = Start.launch();
		((RecyclerView)activity.findViewById(R.id.recycler)).getChildAt(1).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery117328_Content.class.getName(), intent.getComponent().getClassName());
		// The photo screen is built from the very intent the grid started, so the position extra
		// it carries is what gets tested.
		Gallery117328_Content content = Robolectric.buildActivity(Gallery117328_Content.class, intent).setup().get();
		Bitmap photo = ((BitmapDrawable)((ImageView)content.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertEquals(color("photo_2.jpg"), photo.getPixel(0, 0));
		assertEquals(240, photo.getWidth());

		// Up must be handled and must start the grid, the first parent that loads, while this
		// screen finishes.
		assertTrue(content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertEquals(Gallery117328.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		assertTrue(content.isFinishing());
	}

	@Test
	public void shareSendsAUriThatServesThePhotosBytes() throws Exception {
		Gallery117328 activity = Start.launch();
		// Cell 1 holds the second photo and item 1 is Share, as the checks on the menu's items
		// confirm.
		AlertDialog menu = longPress(activity, 1, 1);

		assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getListView().getItemAtPosition(0).toString());
		assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getListView().getItemAtPosition(1).toString());
		// The SEND intent is wrapped in a chooser and is read back from its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
		assertArrayEquals(asset("photo_2.jpg"), read(activity.getContentResolver().openInputStream(stream)));
	}

	@Test(expected = FileNotFoundException.class)
	public void providerFailsAnUnknownPathAsAMissingFile() throws Exception {
		// A missing asset makes openFd fail, and the provider turns that into
		// FileNotFoundException.
		RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(
				Uri.parse("content://com.vallavio.frasesdeamorparaenamorar.provider.FileAssetProvider/" + FOLDER + "none.jpg"), "r");
	}
}
