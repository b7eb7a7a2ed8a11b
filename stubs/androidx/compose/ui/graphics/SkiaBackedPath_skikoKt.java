// Stand-in for the skiko Path factory that material-desktop calls: the Android Path.
package androidx.compose.ui.graphics;

public final class SkiaBackedPath_skikoKt {
    private SkiaBackedPath_skikoKt() {}

    public static Path Path() {
        return AndroidPath_androidKt.Path();
    }
}
