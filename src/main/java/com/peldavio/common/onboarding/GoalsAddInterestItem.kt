/*
 * Renders a full-width, flat, pill-shaped add button in a lazy list row that hands the caller's
 * interest text and error flag to onAddInterestClick. The caller owns both MutableState holders,
 * so the field is cleared and the error is raised through them rather than returned. This code
 * only ever sets the error flag to true and never resets it.
 */
package com.peldavio.common.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldavio.common.CommonFonts
import com.velvalio.shared.components.BeforeStartComponent
import com.velvalio.shared.models.ThemeModel

@Composable
fun LazyItemScope.GoalsAddInterestItem(
    currentTheme: ThemeModel,
    beforeStartComponent: BeforeStartComponent,
    interest: MutableState<String>,
    isInterestError: MutableState<Boolean>
) {
    // All five elevation values are zero, so the button stays flat whether it is at rest, pressed,
    // disabled, hovered or focused.
    Button(
        onClick = { onAddInterestClick(beforeStartComponent, interest, isInterestError) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = RoundedCornerShape(32.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(currentTheme.textColor)
        )
    ) {
        // The colours are swapped: the label uses the theme background colour and the button fill
        // uses the theme text colour.
        Text(
            text = "+ Add",
            modifier = Modifier.padding(8.dp),
            color = Color(currentTheme.backgroundColor),
            fontWeight = FontWeight.Bold,
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * An empty interest only raises the error flag; otherwise the interest is handed to the component
 * and the field is cleared.
 */
private fun onAddInterestClick(
    beforeStartComponent: BeforeStartComponent,
    interest: MutableState<String>,
    isInterestError: MutableState<Boolean>
) {
    // The check is isEmpty, not isBlank, so text made only of spaces is not empty and is passed to
    // addInterest.
    if (interest.value.isEmpty()) {
        isInterestError.value = true
    } else {
        beforeStartComponent.addInterest(interest.value)
        // Resetting the shared field means a second tap with no new input finds empty text and
        // raises the error instead of adding the same interest again.
        interest.value = ""
    }
}
