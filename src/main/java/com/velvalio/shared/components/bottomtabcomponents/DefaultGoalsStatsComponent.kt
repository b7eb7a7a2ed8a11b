package com.velvalio.shared.components.bottomtabcomponents

import com.velvalio.shared.QuotesRepository
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.getPlatform
import com.velvalio.shared.models.LineChartData
import com.velvalio.shared.models.PomodoroDay
import com.velvalio.shared.models.Sessions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultGoalsStatsComponent(
    val onAddGoalClicked: () -> Unit,
    val onAddTodoClicked: (taskName: String) -> Unit,
    val onRoutineClicked: () -> Unit
): GoalsStatsComponent{
    /**
     * Stays null until getGoalStatsData has finished once; only this class writes it, and callers
     * see it through the read-only goalsTabData.
     */
    private val _goalsTabData = MutableStateFlow<GoalsTabData?>(value = null)

    override val goalsTabData: Flow<GoalsTabData?> = _goalsTabData

    override suspend fun getGoalStatsData() {
        val allPomodorosList = mutableListOf<PomodoroDay>()
        val taskWorkPercentageMap = hashMapOf<String,Float>()
        val goalAndWorkMap = hashMapOf<String,Long>()
        val goalAndTasksMap = hashMapOf<String,Int>()
        val recentPomodorosList = VelvalioDatabase.getRecentPomodoros()
        val interestList = VelvalioDatabase.getUserInterest()
        // Dedicated hours per day converted to milliseconds
        val dedicatedTimeInMillis = (VelvalioDatabase.getUserDedicatedHours() ?: 1) * (1000 * 60 * 60).toFloat()

        // Denominator for every task share below, so each share is a fraction of all recent work:
        // 30 min out of 120 min gives 0.25.
        val totalWorkMillis = recentPomodorosList.sumOf { it.duration ?: 0L }

        val distinctDateList = recentPomodorosList.distinctBy {
            it.date
        }

        val distinctTaskList = recentPomodorosList.distinctBy {
            it.taskName
        }
        // Sessions with a null task name are grouped together and stored under the empty-string
        // key.
        distinctTaskList.forEach { pomo ->
            val listOfPomodoroForTaskName =
                recentPomodorosList.filter { it.taskName == pomo.taskName }
            val totalMillisForTaskName = listOfPomodoroForTaskName.sumOf { it.duration ?: 0L }
            // Stored as a fraction from 0 to 1, not multiplied by 100 like the daily progress
            // below.
            taskWorkPercentageMap[pomo.taskName ?: ""] =
                totalMillisForTaskName.toFloat() / totalWorkMillis.toFloat()
            goalAndWorkMap[pomo.taskName ?: ""] = totalMillisForTaskName
        }

        interestList.forEach {
            // Interests without a task name get no entry in goalAndTasksMap.
            val taskName = it.taskName ?: return@forEach
            val taskList = VelvalioDatabase.getAllTodosForTask(taskName)
            goalAndTasksMap[taskName] =
                taskList.count { it.todoStatus == 0L  || it.todoStatus == 1L}
        }

        // toMap keeps insertion order, so both maps stay sorted from most to least work.
        val sortedTaskWorkPercentageMap = taskWorkPercentageMap.toList().sortedByDescending {it.second}.toMap()
        val sortedGoalAndWorkMap = goalAndWorkMap.toList().sortedByDescending { it.second }.toMap()

        distinctDateList.forEach { pomo ->
            val date = pomo.date
            val listOfPomodoroForDate = recentPomodorosList.filter { it.date == pomo.date }
            val sessions = listOfPomodoroForDate.map { Sessions(it.id,it.date,it.taskName,it.duration) }
            val totalMillisForDay = listOfPomodoroForDate.sumOf { it.duration ?: 0L }
            // Percent of the dedicated daily time, which can pass 100: 3 hours worked against 2
            // dedicated hours gives 150.
            allPomodorosList.add(PomodoroDay(date, sessions, ((totalMillisForDay.toFloat()/dedicatedTimeInMillis)*100)))
        }

        val todoStatsData = getTodoStatsData()
        val quote = QuotesRepository.getRandomQuote()

        // Every read and calculation is done before this point, so only the state write runs on
        // the main dispatcher.
        withContext(context = Dispatchers.Main){
            if (allPomodorosList.isNotEmpty()) {
                _goalsTabData.value = GoalsTabData.GoalsTabStatsData(pomodoroDays = allPomodorosList,
                    taskPercentageMap = sortedTaskWorkPercentageMap,
                    taskHoursMap = sortedGoalAndWorkMap,
                    totalHours = totalWorkMillis,
                    userInterests = interestList,
                    lineChartData = todoStatsData,
                    taskAndTodoMap = goalAndTasksMap,
                    quote = quote)
            } else {
                _goalsTabData.value = GoalsTabData.GoalsTabEmptyData(userInterests = interestList, taskAndTodoMap = goalAndTasksMap, quote = quote)
            }
        }
    }

    override fun navigateToGoalCreation() {
        onAddGoalClicked()
    }

    override fun navigateToTodoCreation(taskName: String) {
        onAddTodoClicked(taskName)
    }

    override fun navigateToRoutineScreen() {
        onRoutineClicked()
    }

    private suspend fun getTodoStatsData(): LineChartData?{
        val platform = getPlatform()
        val currentDate = platform.date
        var tempDate = platform.incrementDate(date = currentDate, incrementAmount = -7)
        var nDays = 0
        val doneList = mutableListOf<Pair<Float,Float>>()
        val createdList = mutableListOf<Pair<Float,Float>>()
        val xAxisLabel = mutableListOf<String>()
        // Runs 8 times, from 7 days before today up to today, with x values 1 to 8.
        while (nDays <= 7){
            val createdTodos = VelvalioDatabase.getAllTodosCreated(tempDate).toFloat()
            val doneTodos = VelvalioDatabase.getAllTodosDone(tempDate).toFloat()
            createdList.add(Pair((nDays+1).toFloat(), createdTodos))
            doneList.add(Pair((nDays+1).toFloat(), doneTodos))
            xAxisLabel.add(platform.formatDateForXAxisLabel(tempDate))
            tempDate = platform.incrementDate(date = tempDate, incrementAmount = 1)
            nDays++
        }
        if (createdList.all { it.second <= 0f } && doneList.all { it.second <= 0f }) {
            return null
        }

        // The maxima are truncated to Int for building the y-axis ticks.
        val maxCreated = createdList.maxOf { it.second }.toInt()
        val maxDone = doneList.maxOf { it.second }.toInt()
        val maxValue = maxOf(maxCreated, maxDone)
        val stepSize = 5
        val yTicks = mutableListOf<Float>()
        if (maxValue > stepSize) {
            // Ticks step down from the maximum and are inserted at the front to keep them
            // ascending: a max of 12 gives 2, 7, 12.
            for (tick in maxValue downTo 1 step stepSize) {
                yTicks.add(0, tick.toFloat())
            }
        } else if (maxValue >= 1) {
            // For a max of 1 to 5, every whole number from 1 to the max becomes a tick.
            for (tick in 1..maxValue) {
                yTicks.add(tick.toFloat())
            }
        }

        return LineChartData(firstDataPoints = createdList, secondDataPoints = doneList, xAxisLabels = xAxisLabel, yAxisLabels = yTicks)
    }


}
