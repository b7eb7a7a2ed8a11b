// Stand-in for the skiko PathMeasure factory that material-desktop calls: the Android PathMeasure.
package androidx.compose.ui.graphics;

public final class SkiaBackedPathMeasure_skikoKt {
    private SkiaBackedPathMeasure_skikoKt() {}

    public static PathMeasure PathMeasure() {
        return AndroidPathMeasure_androidKt.PathMeasure();
    }
}
