package com.velvalio.shared

import com.velvalio.shared.models.Routine
import com.velvalio.shared.models.ScheduledTime
import com.velvalio.shared.models.Todo
import java.util.GregorianCalendar
import kotlin.time.DurationUnit

object Util {
  fun isOnBoarded(): Boolean {
    return VelvalioDatabase.isOnBoarded()
  }

  fun getCurrentDate(): GregorianCalendar {
    return getPlatform().date
  }

  fun getScheduledTimeFromRoutine(routine: Routine): ScheduledTime {
    // Monthly is a fixed 30 days rather than a calendar month.
    return when(routine) {
      is Routine.Daily -> ScheduledTime(24L, DurationUnit.HOURS)
      is Routine.Weekly -> ScheduledTime(7L, DurationUnit.DAYS)
      is Routine.Monthly -> ScheduledTime(30L, DurationUnit.DAYS)
    }
  }

  fun getPrefix(routine: Routine): String {
    return when(routine) {
      is Routine.Daily -> "Daily"
      is Routine.Weekly -> "Weekly"
      is Routine.Monthly -> "Monthly"
    }
  }

  /**
   * Matching is exact and case-sensitive, so "daily" or any other string throws
   * IllegalStateException from error().
   */
  fun getRoutineFromType(name: String, type: String): Routine {
    return when(type) {
      "Daily" -> Routine.Daily(name)
      "Weekly" -> Routine.Weekly(name)
      "Monthly" -> Routine.Monthly(name)
      else -> error("Unknown routine type")
    }
  }

  fun getPlatformName(platformType: PlatformType): String {
    return when(platformType) {
      PlatformType.Desktop -> "Desktop"
      PlatformType.iOS -> "iOS"
      PlatformType.Android -> "Android"
    }
  }

  /**
   * Every regex whitespace character is removed, including tabs and newlines, so "Morning Walk"
   * becomes "MorningWalk".
   */
  fun getKeyFromName(name: String): String {
    return name.replace(Regex("\\s"), "")
  }

  suspend fun doWork(routineName: String) {
    runCatching {
      val inProgressTodos: List<Todo> = VelvalioDatabase.getTodosForStatus(todoStatus = 1)
      val completedTodos: List<Todo> = VelvalioDatabase.getTodosForStatus(todoStatus = 2)

      if(completedTodos.any { it.taskName == routineName }) {
        val currentTodo: Todo = completedTodos.first { it.taskName == routineName }

        val updatedTodo = Todo(
          taskName = currentTodo.taskName,
          todoItem = currentTodo.todoItem,
          todoStatus = 1,
          creationDate = currentTodo.creationDate,
          inProgressDate = currentTodo.inProgressDate,
          doneDate = null
        )

        VelvalioDatabase.updateTodoStatusForTodo(updatedTodo)
      } else if(inProgressTodos.any { it.taskName == routineName }) {
        // NO-OP
      } else {
        val newTodo = Todo(
          taskName = routineName,
          todoItem = routineName,
          todoStatus = 1,
          creationDate = getCurrentDate(),
          inProgressDate = getCurrentDate(),
          doneDate = null
        )
        VelvalioDatabase.addTodoForTask(todo = newTodo)
      }
    }.getOrThrow()
  }

  /**
   * Each word is lowercased and then has its first character title-cased, so "hELLO wORLD" becomes
   * "Hello World". Empty pieces from repeated delimiters stay in place.
   */
  fun capitalizeWords(s: String, delimiter: String = " "): String {
    return s
      .split(delimiter)
      .joinToString(delimiter) { eachWord ->
        eachWord.lowercase().replaceFirstChar {
          it.titlecaseChar()
        }
      }
  }
}
