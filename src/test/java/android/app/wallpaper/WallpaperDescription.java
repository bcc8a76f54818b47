// Test-side stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this class,
// which android-all 15 lacks. Empty, as nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
