/*
 * WorkManager worker that hands the routine name from its input data to Util.doWork, then reports
 * success.
 */
package com.velvalio.shared

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.peldavio.trackr.Constants

class RoutineWorker (context: Context, workerParams: WorkerParameters)
    : CoroutineWorker(context, workerParams) {



    override suspend fun doWork(): Result {
        // A missing name is passed on as an empty string.
        val activeRoutineName = inputData.getString(Constants.RoutineName) ?: ""
        Util.doWork(activeRoutineName)
        return Result.success()
    }
}
