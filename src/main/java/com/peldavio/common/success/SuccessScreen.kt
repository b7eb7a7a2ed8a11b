/*
 * Shows the end of a session on a full-screen surface. While the component reports progress, only
 * a progress indicator is drawn. Otherwise an empty-state illustration appears with a "Back to
 * home" button. Progress and theme come from flows on SessionSuccessComponent, collected as
 * Compose state, so the screen recomposes when either changes. Tapping the button saves the
 * current platform date through the component on an IO coroutine.
 */
package com.peldavio.common.success

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.composePlatform
import com.peldavio.common.ui.ApplicationTheme
import com.peldavio.common.ui.showEmptyScreen
import com.peldavio.common.ui.showProgress
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.SessionSuccessComponent
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.getPlatform

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun sessionSuccessScreen(emptyIcon: Painter, sessionSuccessComponent: SessionSuccessComponent) {
    // Because this is called directly in the composable body, it runs again on every recomposition
    // of this function, not just once.
    composePlatform.showNotification()

    // Until the flows emit, progress reads false and the theme is the repository's fallback, so
    // the success content renders at once with default styling.
    val shouldShowProgress by sessionSuccessComponent.shouldShowProgress.collectAsState(false)
    val currentTheme by sessionSuccessComponent.currentTheme.collectAsState(ThemeRepository.fallbackTheme)

    ApplicationTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
        ) {
            if (shouldShowProgress) {
                showProgress()
                // Leaves the Surface content early so the success layout is not drawn under the
                // progress indicator.
                return@Surface
            }

            showSuccessScreen(emptyIcon, sessionSuccessComponent, currentTheme)
        }
    }
}

@Composable
private fun showSuccessScreen(
    painter: Painter,
    component: SessionSuccessComponent,
    model: ThemeModel
) {
    // The scope is bound to this composable's place in the composition, and its coroutines are
    // cancelled when it leaves.
    val coroutineScope = rememberCoroutineScope()

    // The Box stacks its children: the empty screen sits centred and the button is pinned to the
    // bottom edge above it.
    Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
        showEmptyScreen(painter, model)

        Button(
            onClick = {
                coroutineScope.launch(Dispatchers.IO) { component.saveInDb(getPlatform().date) }
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(32.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(model.primaryColor)
            ),
        ) {
            // Text colour comes from the theme's accentContrast, while the button background uses
            // primaryColor.
            Text(text = "Back to home",
                modifier = Modifier.padding(8.dp),
                color = Color(model.accentContrast),
                fontWeight = FontWeight.Bold,
                fontFamily = CommonFonts.textFontFamily, textAlign = TextAlign.Center
            )
        }
    }
}
