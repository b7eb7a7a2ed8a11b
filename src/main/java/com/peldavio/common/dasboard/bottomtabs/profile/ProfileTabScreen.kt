/*
 * Draws the profile tab as a padded lazy list of themed cards, one per profile row, with a
 * feedback banner as the last item. renderProfileScreen gets its rows from getListOfProfileRows,
 * passing the component, the row icons and a coroutine scope tied to this composition, and hands
 * each row with the current theme to renderProfileRow. Both a tap on a card and a toggle of its
 * optional switch go to that row's onClick. The banner opens a feedback form only when its link
 * word is tapped.
 */
package com.peldavio.common.dasboard.bottomtabs.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.peldavio.common.composePlatform
import com.peldavio.common.dasboard.DashboardIcons
import com.peldavio.common.ui.Colors
import com.velvalio.shared.components.bottomtabcomponents.ProfileComponent
import com.velvalio.shared.models.ThemeModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun renderProfileScreen(
    profileComponent: ProfileComponent,
    dashboardIcons: DashboardIcons,
    currentThemeModel: ThemeModel
) {
    val coroutineScope = rememberCoroutineScope()
    // The same remembered scope is handed to the row builder, so any work the rows launch is
    // cancelled when this screen leaves composition.
    val listOfProfileRows = getListOfProfileRows(
        component = profileComponent,
        profileRowIcons = dashboardIcons.profileRowIcons,
        scope = coroutineScope
    )
    // Launched on the IO dispatcher so that composition does not wait for the call; its result is
    // not read here, and colours come only from currentThemeModel.
    coroutineScope.launch (Dispatchers.IO) {
        profileComponent.getCurrentTheme()
    }
    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        contentPadding = PaddingValues(8.dp)
    ) {
        // The rows come first, by index, and the single banner item is always placed after the
        // last row.
        items(listOfProfileRows.size) {
            renderProfileRow(profileRow = listOfProfileRows[it], themeModel= currentThemeModel)
        }
        item {
            renderFeedbackBanner()
        }
    }
}

@Composable
private fun renderProfileRow(profileRow: ProfileRow, themeModel: ThemeModel) {
    Card(
        modifier = Modifier
            .padding(top = 8.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color(
            themeModel.secondaryColor
        ),
        elevation = 0.dp
    ) {
        // clickable is applied after padding, so the tap area is the padded row inside the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable { profileRow.onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 16dp leading gap before the icon; its 24dp height matches the icon.
            Spacer(modifier = Modifier.height(24.dp).width(16.dp))
            Image(
                painter = profileRow.icon,
                contentDescription = profileRow.title,
                modifier = Modifier.height(24.dp).width(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary) // Theme Color
            )
            Text(
                text = profileRow.title,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .weight(0.85f),
                color = Color(themeModel.textColor),
                fontFamily = CommonFonts.textFontFamily,
                style = MaterialTheme.typography.subtitle1
            )
            // The switch shows defaultSwitchValue and ignores the value passed on change, so it
            // only shows a new state once the row list is rebuilt with a different value.
            if (profileRow.doesContainSwitch) {
                Switch(
                    checked = profileRow.defaultSwitchValue,
                    onCheckedChange = {
                        profileRow.onClick()
                    },
                    modifier = Modifier.weight(0.15f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(
                            themeModel.primaryColor
                        ),
                        checkedTrackColor = Color(
                            themeModel.primaryColor
                        ),
                        uncheckedThumbColor = Color(
                            themeModel.textColor
                        ),
                        uncheckedTrackColor = Color(
                            themeModel.textColor
                        )
                    )
                )
            }
        }
    }
}


@Composable
fun renderFeedbackBanner() {
    val feedbackUrl = "https://forms.example/feedback"
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color.White)) {
            append("You can provide your feedback  ")
        }

        // The annotation opened here covers only "here", up to the pop() call below, so only that
        // word carries the tag.
        pushStringAnnotation(tag = "feedback", annotation = feedbackUrl)
        withStyle(style = SpanStyle(color = Colors.colorURLLinks)) {
            append("here")
        }
        pop()
    }

    Box(modifier = Modifier
        .wrapContentHeight()
        .background(MaterialTheme.colors.primary),
        contentAlignment = Alignment.TopStart){
        ClickableText(text = annotatedString,
            modifier = Modifier.fillMaxWidth().padding(8.dp).align(Alignment.Center),
            style = TextStyle(fontFamily = CommonFonts.textFontFamily, textAlign = TextAlign.Center),
            onClick = { offset ->
                annotatedString.getStringAnnotations(tag = "feedback", start = offset, end = offset)
                    .firstOrNull()?.let {
                        // The URL is taken from feedbackUrl and not from the annotation, although
                        // both hold the same value.
                        composePlatform.openUrl(feedbackUrl)
                    }
            }
        )
    }
}
