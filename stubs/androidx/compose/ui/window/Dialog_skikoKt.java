// Stand-in for the skiko Dialog that material-desktop's AlertDialog calls: the Android Dialog window.
package androidx.compose.ui.window;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows the content through Android Compose's Dialog, passing every argument through unchanged.
 */
public final class Dialog_skikoKt {
    private Dialog_skikoKt() {}

    public static void Dialog(Function0<Unit> onDismissRequest, DialogProperties properties,
                              Function2<? super Composer, ? super Integer, Unit> content,
                              Composer composer, int changed, int defaults) {
        AndroidDialog_androidKt.Dialog(onDismissRequest, properties, content, composer, changed, defaults);
    }
}
