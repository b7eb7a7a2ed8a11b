// Stand-in for material-desktop's skiko-only MaterialTheme_desktopKt: Android Compose has no
// desktop scrollbar style, so the platform theme just renders its content.
package androidx.compose.material;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaterialTheme_desktopKt {
    private MaterialTheme_desktopKt() {}

    public static void PlatformMaterialTheme(Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed) {
        content.invoke(composer, changed & 14);
    }
}
