/*
 * Declares Compose previews that draw the onboarding and session-success screens inside
 * ApplicationTheme for the Android platform type. Each screen function takes an anonymous
 * component object that supplies its flows, session values and click callbacks. The success
 * preview also passes the app icon foreground drawable as a painter.
 */
package com.velvalio.app.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.peldavio.common.loadOnBoardingScreen
import com.peldavio.common.loadSuccessScreen
import com.peldavio.common.ui.ApplicationTheme
import com.velvalio.shared.PlatformType
import com.velvalio.shared.components.OnBoardingComponent
import com.velvalio.shared.components.SessionSuccessComponent
import com.velvalio.shared.models.ThemeModel
import kotlinx.coroutines.flow.Flow
import java.util.GregorianCalendar

/**
 * showSystemUi draws the device frame and system bars around the preview.
 */
@Preview(showSystemUi = true)
@Composable
fun OnBoardingPreview() {
    ApplicationTheme {
        loadOnBoardingScreen(PlatformType.Android, object : OnBoardingComponent {
            override val currentTheme: Flow<ThemeModel>
                get() = TODO("Not yet implemented")

            override fun onBoardingClicked() {

            }
        })
    }
}

@Preview(showSystemUi = true)
@Composable
fun SuccessPomodoroPreview(){
    ApplicationTheme {
        // painterResource is a composable call, so the drawable is resolved here inside the theme
        // block rather than outside it.
        loadSuccessScreen(PlatformType.Android,painterResource(R.drawable.app_icon_foreground), object : SessionSuccessComponent{
            override val shouldShowProgress: Flow<Boolean>
                get() = TODO("Not yet implemented")
            override val currentTheme: Flow<ThemeModel>
                get() = TODO("Not yet implemented")

            override fun onDiscardClicked() {
                TODO("Not yet implemented")
            }

            override suspend fun saveInDb(date: GregorianCalendar) {
                TODO("Not yet implemented")
            }

            override val sessionName: String
                get() = TODO("Not yet implemented")
            override val sessionDuration: Int
                get() = TODO("Not yet implemented")
        })
    }
}
