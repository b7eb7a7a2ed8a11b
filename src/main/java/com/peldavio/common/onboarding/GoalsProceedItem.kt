/*
 * Renders the goals list's bottom button, which either moves forward or flags a missing interest.
 * The click checks beforeStartComponent.isInterestAdded first, and only when it is true does it
 * launch a coroutine in the caller's scope on Dispatchers.IO. That coroutine reads hoursPerDay
 * through getUserDedicatedHours and calls onProceedClicked off the main thread. The button label
 * comes from isUpdateScreen.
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.GoalsProceedItem(
    currentTheme: ThemeModel,
    beforeStartComponent: BeforeStartComponent,
    scope: CoroutineScope,
    hoursPerDay: MutableState<String>,
    isInterestError: MutableState<Boolean>
) {
    Button(
        onClick = {
            if (beforeStartComponent.isInterestAdded) {
                scope.launch(Dispatchers.IO) {
                    // getUserDedicatedHours runs inside the coroutine, so hoursPerDay is read when
                    // the job starts on the IO dispatcher, not when the button is tapped.
                    beforeStartComponent.onProceedClicked(getUserDedicatedHours(hoursPerDay))
                }
            } else {
                // This branch only sets the flag to true; nothing here clears it again.
                isInterestError.value = true
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
        shape = RoundedCornerShape(32.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(currentTheme.primaryColor)
        )
    ) {
        // The label is picked from isUpdateScreen on each recomposition, but the click does the
        // same thing for both labels.
        Text(
            text = if (beforeStartComponent.isUpdateScreen) "Save" else "Proceed",
            modifier = Modifier.padding(8.dp),
            color = Color(currentTheme.accentContrast),
            fontWeight = FontWeight.Bold,
            fontFamily = CommonFonts.textFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
