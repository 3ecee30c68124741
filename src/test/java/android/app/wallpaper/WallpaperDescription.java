package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its methods, so WallpaperManager
 * fails to load on SDK 35 without it (robolectric issue 11520); nothing calls it.
 */
public final class WallpaperDescription {
}
