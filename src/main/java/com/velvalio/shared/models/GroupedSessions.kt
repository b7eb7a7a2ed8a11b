/*
 * Groups sessions with their total time spent and the user's dedicated hours.
 */
package com.velvalio.shared.models

data class GroupedSessions(val sessions: List<Sessions>, val totalTimeSpent: Long, val userDedicatedHours: Float)
