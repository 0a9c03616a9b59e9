// Host part: Robolectric 4.18.1's wallpaper shadow names this class, which android-all 15 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
