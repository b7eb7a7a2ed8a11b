/*
 * Function object that runs the given addGoal callback when invoked.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

internal class AddGoalClick(private val addGoal: () -> Unit) : () -> Unit {
  override fun invoke() = addGoal()
}
