// Stand-in for Android 16's WallpaperDescription, which Robolectric 4.18's ShadowWallpaperManager names in its members: android-all 15 lacks it, and without it WallpaperManager can't load under the tests.
package android.app.wallpaper;

public final class WallpaperDescription {
}
