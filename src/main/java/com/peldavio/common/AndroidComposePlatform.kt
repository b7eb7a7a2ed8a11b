/*
 * Implements the Android side of the platform hooks the shared Compose UI calls: a notification,
 * hiding the keyboard, opening a link, choices based on window size, three dialogs and chart axis
 * labels. Calls that need Android services read the app-wide context held by
 * SharedAndroidInitializer rather than taking one as a parameter, so that context must be set
 * before they run. WindowSizeUtil drives both platformType and the pie chart dimensions, and
 * Medium and Expanded windows are treated alike. Each dialog is shown only while the caller's
 * openDialog state is true. The axis drawers are anonymous objects that paint straight onto the
 * native canvas.
 */
package com.peldavio.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.peldavio.common.graphutil.linechart.XaxisDrawer
import com.peldavio.common.graphutil.linechart.YaxisDrawer
import com.peldavio.common.ui.renderAddRoutineDialogContent
import com.peldavio.common.ui.renderAddTodoDialogContent
import com.peldavio.common.ui.renderButton
import com.peldavio.common.ui.renderInterestSelectionDialogContent
import com.peldavio.common.ui.Size
import com.peldavio.trackr.Constants
import com.velvalio.shared.SharedAndroidInitializer
import com.velvalio.shared.UserInterests
import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ThemeModel
import com.velvalio.sharedcompose.R

class AndroidComposePlatform : ComposePlatform {
    @Composable
    override fun showNotification() {
        // A missing context is an error here. In openUrl, by contrast, a null context only skips
        // the call.
        val context =
            SharedAndroidInitializer.context ?: throw IllegalStateException("Context is null for notifications")
        // The channel is the one SharedAndroidInitializer registers. The vibration pattern
        // alternates wait and buzz times in ms: start at once, buzz 200, pause 1000, buzz 400.
        val builder = NotificationCompat.Builder(
            context,
            SharedAndroidInitializer.CHANNEL_ID
        ).setSmallIcon(R.drawable.success).setContentTitle("Congratulations")
            .setContentText("You have successfully completed a shared session").setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVibrate(longArrayOf(0L, 200L, 1000L, 400L)).setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(context)
        // If POST_NOTIFICATIONS is not granted, the method returns quietly: nothing is posted and
        // the caller gets no signal.
        if (ActivityCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Every post reuses the same notificationId, so a new one replaces the earlier one instead
        // of stacking. Because of setAutoCancel, it goes away once the user taps it.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Medium and Expanded windows get the first pair of dimensions, and every other size gets the
     * second. The window size is read on each call, so a resized window gets the matching pair.
     */
    override fun getDimensionsForPieChartForDashBoard(): Dimensions {
            val windowInfo = WindowSizeUtil.getWindowSize()
            if (windowInfo == WindowSize.Medium || windowInfo == WindowSize.Expanded) {
                return Dimensions(
                    90.dp, 32.dp
                )
            } else {
                return Dimensions(
                    50.dp, 48.dp
                )
            }
        }

    /**
     * Recomputed on every read, so rotating or resizing the window can switch the result between
     * Tablet and Mobile.
     */
    override val platformType: PlatformType
        get() {
            val windowInfo = WindowSizeUtil.getWindowSize()
            return if (
                windowInfo == WindowSize.Medium || windowInfo == WindowSize.Expanded
            ) PlatformType.Tablet
            else PlatformType.Mobile
        }

    /**
     * Reaches the input method service through the shared context, so no view or window token is
     * needed.
     */
    override fun hideKeyBoard() {
        val inputMethodManager = SharedAndroidInitializer.context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    /**
     * Shared by every call to showNotification.
     */
    private val notificationId = 2

    @Composable
    override fun showUserInterestsDialog(
        openDialog: MutableState<Boolean>,
        dialogTitle: String,
        buttonTitle: String,
        userInterests: List<UserInterests>,
        onSelection: (UserInterests) -> Unit,
        currentThemeModel: ThemeModel
    ) {
        // The dialog is part of the composition only while openDialog is true. Dismissing it sets
        // the flag to false, and the next recomposition removes the dialog.
        if (openDialog.value) {
            // This remember sits inside the if, so the state is discarded when the dialog closes
            // and starts again at 0 when it reopens. The list and the confirm button read the same
            // state, so the button acts on whichever option the list shows as chosen.
            val selectedOption = remember { mutableStateOf(0) }
            AlertDialog(
                modifier = Modifier.clip(RoundedCornerShape(20.dp)), onDismissRequest = { openDialog.value = false },
                text = {
                    renderInterestSelectionDialogContent(
                        userInterests,
                        selectedOption,
                        modifier = Modifier,
                        currentThemeModel
                    )
                },
                confirmButton = { renderButton(onSelection, userInterests, selectedOption, buttonTitle, currentThemeModel) }
            )
        }
    }


    @Composable
    override fun showAddTodoDialog(
        openDialog: MutableState<Boolean>,
        dialogTitle: String,
        buttonTitle: String,
        addTodoClicked: (String) -> Unit,
        currentThemeModel: ThemeModel
    ) {
        if (openDialog.value) {
            // confirmButton is empty, so the only actions are the ones renderAddTodoDialogContent
            // draws using buttonTitle and addTodoClicked.
            AlertDialog(
                modifier = Modifier.clip(RoundedCornerShape(20.dp)),
                onDismissRequest = { openDialog.value = false },
                confirmButton = {},
                text = {
                    renderAddTodoDialogContent(
                        buttonTitle,
                        addTodoClicked,
                        Modifier.wrapContentHeight(),
                        Modifier.fillMaxWidth(),
                        currentThemeModel
                    )
                })
        }
    }

    @Composable
    override fun showAddRoutineDialog(
        openDialog: MutableState<Boolean>,
        dialogTitle: String,
        buttonTitle: String,
        routines: List<String>,
        addRoutineClicked: (Routine) -> Unit,
        currentThemeModel: ThemeModel
    ) {
        if (openDialog.value) {
            AlertDialog(
                modifier = Modifier.clip(RoundedCornerShape(20.dp)),
                onDismissRequest = { openDialog.value = false },
                confirmButton = {},
                text = {
                    renderAddRoutineDialogContent(
                        buttonTitle,
                        addRoutineClicked,
                        routines,
                        Modifier.wrapContentHeight(),
                        currentThemeModel
                    )
                },
                backgroundColor = Color(currentThemeModel.backgroundColor)
            )
        }
    }

    // Always opens the feedback form; the url argument is not used.
    override fun openUrl(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(Constants.FEEDBACK_URL)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so this flag lets the shared context launch the browser whatever
        // kind of context it is.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        SharedAndroidInitializer.context?.startActivity(intent)
    }

    override fun getXaxisDrawer(): XaxisDrawer {
        return object : XaxisDrawer {
            override fun drawLabels(
                drawScope: DrawScope,
                labels: List<String>,
                dataPoints: List<Pair<Float, Float>>,
                maxX: Float,
                xAxisColor: Color,
                xAxisFontSize: Float
            ) {
                // Labels are indexed by data point, so labels must have at least as many entries
                // as dataPoints. maxX must be nonzero for the positions to be finite.
                for (i in dataPoints.indices) {
                    // Scales the point to the canvas width, then shifts left by 4 px per
                    // character. Example: first=5, maxX=10, width=400 and label "Mon" give 200 -
                    // 12 = 188.
                    val x = (
                            dataPoints[i].first / maxX) * drawScope.size.width - labels[i].length * (8.0f) / 2
                    // The baseline sits 60 px below the bottom of the plot area, outside the
                    // chart's own bounds.
                    val y = drawScope.size.height + 60f
                    // The save and restore pair brackets each drawText, so nothing changed on the
                    // canvas carries over to the next label.
                    drawScope.drawContext.canvas.nativeCanvas.save()
                    drawScope.drawContext.canvas.nativeCanvas.drawText(
                        labels[i],
                        x + 24.0f,
                        y, Paint().apply {
                            color = xAxisColor.toArgb()
                            textSize = xAxisFontSize
                            // With right alignment, x + 24 marks where the text ends. In the
                            // example above, "Mon" ends at 212.
                            textAlign = android.graphics.Paint.Align.RIGHT
                        }
                    )

                    drawScope.drawContext.canvas.nativeCanvas.restore()
                }
            }


        }
    }

    override fun getYaxisDrawer(): YaxisDrawer {
        return object : YaxisDrawer {
            override fun drawLabels(
                drawScope: DrawScope,
                dataPoints: List<Float>,
                maxY: Float,
                yAxisColor: Color,
                yAxisFontSize: Float
            ) {
                for (i in dataPoints.indices) {
                    // Flips the value so larger values sit higher. Example: height=300, maxY=100
                    // and a value of 25 give 300 - 75 = 225.
                    val y =
                        drawScope.size.height - (dataPoints[i] / maxY) * drawScope.size.height
                    // The tick runs from the axis at x=0 out to x=-10, to the left of the plot
                    // area.
                    drawScope.drawLine(
                        color = yAxisColor,
                        start = Offset(0f, y),
                        end = Offset(-10f, y),
                        strokeWidth = 5f
                    )
                    // The value is truncated by toInt, so 25.9 shows as 25. Right alignment at
                    // x=0, plus the trailing space, makes the label end just left of the axis.
                    drawScope.drawContext.canvas.nativeCanvas.drawText(
                        "${dataPoints[i].toInt()} ",
                        0.0f,
                        y, Paint().apply {
                            color = yAxisColor.toArgb()
                            textSize = yAxisFontSize
                            textAlign = android.graphics.Paint.Align.RIGHT
                        }
                    )
                }
            }
        }
    }

    override val size: Size get() {
        // Builds a new AndroidSize on every read instead of caching one.
        return AndroidSize()
    }
}
