package com.vallavio.frasesdeamorparaenamorar;

/** The app's setting for wallpapers: setting a photo as wallpaper is allowed. */
public final class WallpaperSupport {

	public static boolean isDisabled() {
		return false;
	}
}
