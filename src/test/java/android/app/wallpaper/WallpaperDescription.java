// Host gap, not a class of the app: Robolectric 4.18.1's wallpaper shadow names this API 36 class,
// which android-all 15 lacks, so Activity.setWallpaper needs an empty placeholder under the tests.
package android.app.wallpaper;

public final class WallpaperDescription {
}
