package com.vallavio.frasesdeamorparaenamorar;

import android.app.Activity;
import android.content.Intent;

/** The app's wallpaper settings: photos are offered through a chooser, with no custom handler. */
public final class WallpaperCompat {

	public static boolean usesChooser() {
		return true;
	}

	public static boolean hasCustomHandler() {
		return false;
	}

	/** Opens the system's wallpaper picker. */
	public static void openCustomHandler(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
