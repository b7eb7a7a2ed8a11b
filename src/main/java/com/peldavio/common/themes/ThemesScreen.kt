/*
 * Renders a theme picker screen in Jetpack Compose from the flows of a ThemeComponent.
 * displayThemesScreen collects the component's state, current theme and message, starts a single
 * fetch of all themes, and passes everything to renderBasedOnState. That function shows a centred
 * progress indicator while loading and, once themes arrive, a scaffold holding the theme list and
 * a snackbar. renderThemes lists the user's themes followed by an optional store section, and
 * renderThemeRow draws each theme as a clickable card with a checkbox. Tapping a card or its
 * checkbox calls onThemeSelected on the IO dispatcher.
 */
package com.peldavio.common.themes

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.ui.ApplicationTheme
import com.peldavio.common.ui.displaySnackBarErrorBasedOnState
import com.peldavio.common.ui.showProgress
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.components.ThemeComponent
import com.velvalio.shared.components.ThemeState
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun displayThemesScreen(
    themeComponent: ThemeComponent,
    icons: ThemeIcons
) {
    // The initial values let the first composition render before any flow emits: Loading shows the
    // spinner and ThemeRepository.fallbackTheme supplies the colours.
    val state by themeComponent.state.collectAsState(ThemeState.Loading)
    val currentTheme by themeComponent.currentTheme.collectAsState(ThemeRepository.fallbackTheme)
    val message by themeComponent.messageForDisplay.collectAsState(null)
    // These are remembered, so they survive recomposition. The scope is cancelled when the screen
    // leaves composition, and that cancellation also stops selection coroutines launched from it.
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // The theme list is fetched once per component on the IO dispatcher, so the repository call
    // stays off the main thread and recomposition does not fetch again.
    LaunchedEffect(themeComponent) { launch(Dispatchers.IO) {
        themeComponent.fetchAllThemes()
    } }

    ApplicationTheme(false) {
        Surface(modifier = Modifier.fillMaxSize()) {
            renderBasedOnState(state, scaffoldState, message, coroutineScope, themeComponent, icons, currentTheme)
        }
    }
}

@Composable
internal fun renderBasedOnState(
    state: ThemeState,
    scaffoldState: ScaffoldState,
    message: String?,
    scope: CoroutineScope,
    component: ThemeComponent,
    icons: ThemeIcons,
    currentThemeModel: ThemeModel
) {
    // Any ThemeState other than Loading or Themes draws nothing inside the surface.
    when (state) {
        is ThemeState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                showProgress()
            }
        }
        is ThemeState.Themes -> {
            Scaffold(modifier = Modifier.fillMaxSize(), scaffoldState = scaffoldState) {
                // The selection callback launches onThemeSelected on the IO dispatcher inside the
                // remembered scope, so each tap starts its own coroutine rather than blocking the
                // main thread.
                renderThemes(
                    state.userThemes,
                    state.themesStore,
                    icons,
                    { scope.launch(Dispatchers.IO) { component.onThemeSelected(it) } },
                    currentThemeModel
                )

                // clearMessage is passed as the callback, and currentThemeModel supplies the
                // snackbar's styling.
                displaySnackBarErrorBasedOnState(message, scope, scaffoldState, { component.clearMessage() }, currentThemeModel)

            }
        }
        else -> {}
    }
}

@Composable
private fun renderThemes(
    userThemes: List<ThemeModel>,
    themeStore: List<ThemeModel>,
    icons: ThemeIcons,
    onSelection: (ThemeModel) -> Unit,
    currentThemeModel: ThemeModel
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            contentPadding = PaddingValues(8.dp)
        ) {
            // User themes always come first. The store header and store items are emitted only
            // when themeStore is non-empty, so an empty store shows just the user list. Both lists
            // use renderThemeRow and the same onSelection callback.
            items(userThemes) { theme ->
                renderThemeRow(theme, onSelection, theme.getThemeIcon(icons), currentThemeModel)

            }
            if (themeStore.isNotEmpty()) {
                item {
                    Text(
                        text = "Themes Store:",
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        color = Color(currentThemeModel.textColor),
                        fontWeight = FontWeight.Bold,
                        fontFamily = CommonFonts.titleFontFamily,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h5
                    )
                }
                items(themeStore) { theme ->
                    renderThemeRow(theme, onSelection, theme.getThemeIcon(icons), currentThemeModel)

                }
            }
        }
    }
}

@Composable
internal fun renderThemeRow(themeModel: ThemeModel, onSelection: (ThemeModel) -> Unit, painter: Painter, currentThemeModel: ThemeModel) {
    val title = if (themeModel.isPaidTheme) "${themeModel.themeName}  *  $${themeModel.themePrice}" else themeModel.themeName
    val isChecked = mutableStateOf(themeModel.isSelected)
    // Every colour in the row comes from currentThemeModel, not themeModel, so all rows share the
    // active theme's palette while the image shows the row's own theme icon. A tap on the card
    // reports the same model as the checkbox does.
    Card(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = 16.dp).clickable { onSelection(themeModel) },
        shape = RoundedCornerShape(20.dp),
        backgroundColor =Color(currentThemeModel.secondaryColor),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painter,
                contentDescription = "Profile icon",
                modifier = Modifier.height(64.dp).width(64.dp),
            )
            // Row weights divide the width left after the fixed 64dp image: the text column takes
            // 0.85 of it and the checkbox 0.15. With 200dp remaining, that gives 170dp and 30dp.
            Column(
                modifier = Modifier.padding(start = 8.dp).weight(0.85f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = themeModel.themeName, color = Color(currentThemeModel.textColor),
                    fontFamily = CommonFonts.quoteFontNonItalic, textAlign = TextAlign.Start, style = MaterialTheme.typography.subtitle1)
                Text(
                    text = themeModel.themeSubtitle,
                    color = Color(currentThemeModel.textColor),
                    fontFamily = CommonFonts.textFontFamily,
                    textAlign = TextAlign.Start, style = MaterialTheme.typography.caption
                )
            }
            // The checkbox starts from the model's isSelected flag. Its callback updates that
            // local state first and then reports the selection through the same path as a card
            // tap.
            Checkbox(checked = isChecked.value, {
                isChecked.value = it
                onSelection(themeModel)
            }, modifier = Modifier.weight(0.15f), colors =
            CheckboxDefaults.colors(Color(currentThemeModel.primaryColor), uncheckedColor = Color(currentThemeModel.textColor)))
        }
    }
}
