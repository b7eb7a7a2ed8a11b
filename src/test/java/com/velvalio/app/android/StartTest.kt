/*
 * Checks a first launch after a fresh install. The onboarding screen must show today's date (the
 * weekday's full name, the day of the month and the year, in the default locale) and a Proceed
 * button.
 */
package com.velvalio.app.android

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun close() = AppHost.closeAll()

    @Test
    fun freshInstallOpensOnboardingWithTodaysDate() {
        AppHost.freshInstall()
        AppHost.launch()
        val today = GregorianCalendar()
        // Waiting on the weekday name, such as "Tuesday", lets the screen finish loading before
        // the other texts are checked.
        AppHost.waitFor(today.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()))
        assertTrue(AppHost.shows("${today.get(Calendar.DAY_OF_MONTH)}"))
        assertTrue(AppHost.shows("${today.get(Calendar.YEAR)}"))
        assertTrue(AppHost.shows("Proceed"))
    }
}
