/*
 * Pairs an interval length with the DurationUnit it is measured in.
 */
package com.velvalio.shared.models

import kotlin.time.DurationUnit

data class ScheduledTime(val interval: Long, val timeUnit: DurationUnit)
