package com.velvalio.shared.models

import kotlin.time.DurationUnit

/**
 * Pairs a Long amount with its DurationUnit; neither is range-checked here.
 */
data class ScheduledTime(val unit: Long, val timeUnit: DurationUnit)
