// Stand-in for material-desktop's skiko-only system bar insets: delegates to Android Compose.
package androidx.compose.material;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;

/**
 * Returns Android Compose's system bar insets, passing every argument through.
 */
public final class SystemBarsDefaultInsets_skikoKt {
    private SystemBarsDefaultInsets_skikoKt() {}

    public static WindowInsets getSystemBarsForVisualComponents(WindowInsets.Companion companion, Composer composer, int changed) {
        return WindowInsets_androidKt.getSystemBars(companion, composer, changed);
    }
}
