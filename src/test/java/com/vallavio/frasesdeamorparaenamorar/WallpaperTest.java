/*
 * Drives the wallpaper item of a cell's long-press menu through each permission state. With
 * storage permission granted, the photo is copied under the public Pictures directory and offered
 * through an ATTACH_DATA chooser. Without it, the permission is requested with code 2, behind an
 * explanation dialog when the system asks for one. Two of the tests also check that a second
 * export gets a new name and that the confirming toast appears only once.
 */
package com.vallavio.frasesdeamorparaenamorar;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.vallavio.frasesdeamorparaenamorar.GalleryTest.asset;
import static com.vallavio.frasesdeamorparaenamorar.GalleryTest.color;
import static com.vallavio.frasesdeamorparaenamorar.GalleryTest.longPress;
import static com.vallavio.frasesdeamorparaenamorar.GalleryTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Set as wallpaper: the permission branches, the export and the fallback. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final Application application = RuntimeEnvironment.getApplication();

	private static File exported(String name) {
		// The path where an exported wallpaper is expected, inside the app's folder under the
		// public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Frases de Amor para Enamorar/" + name);
	}

	/** Checks that the photo was exported under name and offered through the ATTACH_DATA chooser. */
	private static void assertOffered(Gallery117328 activity, String name, String photo) throws Exception {
		// Byte equality shows that the asset is copied unchanged.
		assertArrayEquals(asset(photo), read(new FileInputStream(exported(name))));
		Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The chooser receives a content URI rather than a file path.
		assertEquals("content", attach.getData().getScheme());
	}

	@Test
	public void grantedExportsUnderTheNextFreeNameAndOffersTheChooser() throws Exception {
		shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
		Gallery117328 activity = Start.launch();

		longPress(activity, 0, 0);
		assertOffered(activity, "wallpaper.jpg", "photo_1.jpg");
		// By now wallpaper.jpg is taken, so the next export must be named wallpaper1.jpg instead
		// of overwriting it.
		longPress(activity, 2, 0);
		assertOffered(activity, "wallpaper1.jpg", "photo_3.jpg");
	}

	@Test
	public void deniedRequestsThePermissionAndAppliesThePhotoOnGrant() throws Exception {
		Gallery117328 activity = Start.launch();
		longPress(activity, 1, 0);

		// Without the grant, the item only asks for permission with code 2 and exports nothing
		// yet.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(exported("wallpaper.jpg").exists());
		shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// Replaying the granted result with code 2 must finish the pending export of the same
		// photo, cell 1's photo_2.jpg.
		activity.onRequestPermissionsResult(2, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertOffered(activity, "wallpaper.jpg", "photo_2.jpg");
	}

	@Test
	public void rationaleDialogRequestsThePermissionOnlyOnOk() throws Exception {
		Gallery117328 activity = Start.launch();
		// Makes the app show its explanation dialog before asking.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);

		longPress(activity, 0, 0);
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
		// Cancel must close the dialog without any permission request.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		longPress(activity, 0, 0);
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoChooserTheWallpaperIsSetAndTheChangeToasted() throws Exception {
		shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// With activity resolution checked, a started intent needs a matching handler, and here
		// the wallpaper ends up set directly.
		shadowOf(application).checkActivities(true);
		Gallery117328 activity = Start.launch();
		longPress(activity, 1, 0);

		assertEquals(color("photo_2.jpg"), shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
		// No toast yet: it waits for the wallpaper-changed broadcast.
		assertEquals(0, ShadowToast.shownToastCount());
		// Two broadcasts must give one toast, so only the first change is announced.
		for (int i = 0; i < 2; i++) {
			application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
