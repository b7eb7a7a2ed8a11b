/*
 * Declares the platform hooks that shared UI code calls: hiding the keyboard, screen size,
 * dialogs, notifications, opening URLs, chart axis drawers and pie chart dimensions. The dialog
 * methods share one shape: a MutableState<Boolean> that the implementation can read and write, a
 * title, button text, a theme, and a callback that receives the result.
 */
package com.peldavio.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.peldavio.common.graphutil.linechart.XaxisDrawer
import com.peldavio.common.graphutil.linechart.YaxisDrawer
import com.peldavio.common.ui.Size
import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ThemeModel

interface ComposePlatform {
    val platformType: PlatformType


    fun hideKeyBoard();


    val size: Size

    @Composable
    fun showAddTodoDialog(
        showDialog: MutableState<Boolean>,
        title: String,
        buttonText: String,
        onAdd: (String) -> Unit,
        theme: ThemeModel
    )

    @Composable
    fun showAddRoutineDialog(
        showDialog: MutableState<Boolean>,
        title: String,
        buttonText: String,
        items: List<String>,
        onAdd: (Routine) -> Unit,
        theme: ThemeModel
    )

    @Composable
    fun showUserInterestsDialog(
        showDialog: MutableState<Boolean>,
        title: String,
        buttonText: String,
        interests: List<UserInterests>,
        onSelect: (UserInterests) -> Unit,
        theme: ThemeModel
    )

    @Composable
    fun showNotification()

    /**
     * The url is nullable, so implementations must accept null.
     */
    fun openUrl(url: String?)

    fun getXaxisDrawer(): XaxisDrawer
    fun getYaxisDrawer(): YaxisDrawer

    /**
     * Each platform supplies the radius and stroke width for the dashboard pie chart.
     */
    fun getDimensionsForPieChartForDashBoard(): Dimensions
}
