package com.velvalio.shared

import com.velvalio.shared.models.Quote
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo
import java.util.GregorianCalendar

object VelvalioDatabase {

    private val database = Velvalio(
        DriverFactory.createDriver(),
        pomodoroSessionsAdapter = PomodoroSessions.Adapter(
            dateAdapter = DateAdapter()
        ),
        userTodosAdapter = UserTodos.Adapter(
            creationDateAdapter = DateAdapter(),
            inProgressDateAdapter = DateAdapter(),
            doneDateAdapter = DateAdapter()
        )
    )

    /**
     * Always writes true, so no method here can clear the onboarding flag.
     */
    fun updateOnBoarding() {
        database.onboardingQueries.updateOnBoarding(true)
    }

    /**
     * With no onboarding row the safe call yields null and the elvis turns it into false, so a
     * fresh database reads as not onboarded.
     */
    fun isOnBoarded() = database.onboardingQueries.isOnBoarded().executeAsOneOrNull()?.onboarding_done ?: false

    // insert pomodoro
    suspend fun insertPomodoro(date: GregorianCalendar, sessionName: String, durationInMilli: Long) {
        database.pomodoroQueries.insertPomodoro(date, sessionName , durationInMilli)
    }

    suspend fun getRecentPomodoros() = database.pomodoroQueries.getPomodoroForDashboard().executeAsList()

    // interests
    suspend fun addUserDedicatedHours(hours: Int) {
        // The Int is widened to Long to match the query parameter type; the value itself is
        // unchanged.
        database.userInterestsQueries.insertDedicatedHours(hours.toLong())
    }

    suspend fun updateExistingUserDedicatedHours(previous: Int, updated: Int) {
        // The query takes the new value first and the old one second, the reverse of this
        // function's parameter order, so keep the arguments swapped.
        database.userInterestsQueries.updateDedicatedHours(updated.toLong(), previous.toLong())
    }


    // get user dedicated hours
    suspend fun getUserDedicatedHours() = database.userInterestsQueries.getDedicatedHours().executeAsOneOrNull()?.dedicatedHours


    /**
     * The map result is discarded; it only runs one insert per name. There is no enclosing
     * transaction, so a failure partway keeps the inserts already done, and an empty list inserts
     * nothing.
     */
    suspend fun addInterests(interests: List<String>) {
        interests.map { name ->
            database.userInterestsQueries.insertInterest(name)
        }
    }

    suspend fun getUserInterest() = database.userInterestsQueries.getUserInterests().executeAsList()

    /**
     * Runs one delete per name, one statement each, with no transaction around them.
     */
    suspend fun deleteInterests(interests: List<String>) {
        interests.forEach { interest ->
            database.userInterestsQueries.deleteUserInterests(interest)
        }
    }





    // todos
    suspend fun getAllTodosForTask(
        taskName: String
    ) = database.userTodosQueries.getAllTodosForTask(
        taskName = taskName,
        mapper = { _, taskName, todoItem, todoStatus, creationDate, inProgressDate, todoDoneDate ->
            Todo(
                taskName = taskName,
                todoItem = todoItem,
                todoStatus = todoStatus,
                creationDate = creationDate,
                inProgressDate = inProgressDate,
                doneDate = todoDoneDate
            )
        }).executeAsList()

    suspend fun addTodoForTask(todo: Todo) {
        database.userTodosQueries.addTodoForTask(
            taskName = todo.taskName,
            todoItem = todo.todoItem,
            todoStatus = todo.todoStatus,
            creationDate = todo.creationDate,
            inProgressDate = todo.inProgressDate,
            doneDate = todo.doneDate
        )
    }

    suspend fun deleteTodoForTask(taskName: String, todo: String) {
        database.userTodosQueries.deleteTodoForTask(todo, taskName)
    }

    suspend fun updateTodoStatusForTodo(todo: Todo) {
        database.userTodosQueries.updateTodoStatus(
            todoStatus = todo.todoStatus,
            inProgressDate = todo.inProgressDate,
            doneDate = todo.doneDate,
            todoItem = todo.todoItem,
            taskName = todo.taskName,
            creationDate = todo.creationDate
        )
    }

    /**
     * Passes the status literal 1. The result is null only when the query returns no row; unlike
     * the per-date counts below, there is no 0L default.
     */
    suspend fun getCountOfTodosInProgress() = database.userTodosQueries.getAllTodosCountForStatus(1).executeAsOneOrNull()

    suspend fun getTodosForStatus(todoStatus: Long) = database.userTodosQueries.getAllTodosForStatus(
        todoStatus,
        mapper = { _, taskName, todoItem, todoStatus, creationDate, inProgressDate, todoDoneDate  ->
            Todo(
                taskName = taskName,
                todoItem = todoItem,
                todoStatus = todoStatus,
                inProgressDate = inProgressDate,
                doneDate = todoDoneDate,
                creationDate = creationDate
            )
        }
    ).executeAsList()

    /**
     * Takes no limit argument, so the cap and ordering live entirely in the query.
     */
    suspend fun getCompletedTodoByLimit() = database.userTodosQueries.getCompletedTodoByLimit(
        mapper = { _, taskName, todoItem, todoStatus, creationDate, inProgressDate, todoDoneDate  ->
            Todo(
                taskName = taskName,
                todoItem = todoItem,
                todoStatus = todoStatus,
                inProgressDate = inProgressDate,
                doneDate = todoDoneDate,
                creationDate = creationDate
            )
        }
    ).executeAsList()


    /**
     * If the query yields no row, the elvis returns 0L, so callers always get a number, never
     * null.
     */
    suspend fun getAllTodosCreated(date: GregorianCalendar) = database.userTodosQueries.getAllTodosCreatedForDate(
        creationDate = date
    ).executeAsOneOrNull() ?: 0L

    /**
     * Same shape as getAllTodosCreated, but it matches on the done date instead of the creation
     * date.
     */
    suspend fun getAllTodosDone(date: GregorianCalendar) = database.userTodosQueries.getAllTodosDoneForDate(
        doneDate = date
    ).executeAsOneOrNull() ?: 0L

    /**
     * The mapper has the same positional layout as getTodosForStatus, without any filter argument.
     */
    suspend fun getAllTodos() = database.userTodosQueries.getAllTodos(
        mapper = { _, taskName, todoItem, todoStatus, creationDate, inProgressDate, todoDoneDate  ->
            Todo(
                taskName = taskName,
                todoItem = todoItem,
                todoStatus = todoStatus,
                inProgressDate = inProgressDate,
                doneDate = todoDoneDate,
                creationDate = creationDate
            )
        }
    ).executeAsList()





    /**
     * The mapper's parameters are matched by position, not name; the colour columns share one
     * type, so reordering the SELECT would silently swap colours. A null isSelected or isPaidTheme
     * becomes false.
     */
    suspend fun getAllUserThemes() = database.userThemesQueries.getAllThemes(
        mapper = { _, themeName, themePrice, themeSubtitle, primaryColor, secondaryColor, textColor, backgroundColor, accentContrast, isSelected, isPaidTheme ->
            ThemeModel(
                themeName = themeName,
                themeSubtitle = themeSubtitle,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                accentContrast = accentContrast,
                textColor = textColor,
                themePrice = themePrice,
                backgroundColor = backgroundColor,
                isSelected = isSelected ?: false,
                isPaidTheme = isPaidTheme ?: false
            )
        }
    ).executeAsList()

    /**
     * The map runs one insert per theme and discards the result. Each isSelected is stored as
     * given, so the list passed in decides which theme starts selected.
     */
    suspend fun registerThemes(themes: List<ThemeModel>) {
        themes.map {
            database.userThemesQueries.insertTheme(
                themeName = it.themeName,
                primaryColor = it.primaryColor,
                secondaryColor = it.secondaryColor,
                textColor = it.textColor,
                isSelected = it.isSelected,
                isPaidTheme = it.isPaidTheme,
                themePrice = it.themePrice,
                accentContrast = it.accentContrast,
                backgroundColor = it.backgroundColor,
                themeSubtitle = it.themeSubtitle
            )
        }
    }

    /**
     * Only isSelected, the name and the primary and secondary colours are sent; the rest of the
     * model is ignored. Nothing here touches other rows' selection flags.
     */
    suspend fun updateThemeSelection(themeModel: ThemeModel) {
        database.userThemesQueries.updateThemeSelection(
            isSelected = themeModel.isSelected,
            themeName = themeModel.themeName,
            primaryColor = themeModel.primaryColor,
            secondaryColor = themeModel.secondaryColor
        )
    }

    /**
     * executeAsOne throws unless exactly one theme row matches isSelected = true, so a selected theme
     * must exist and stay unique.
     */
    suspend fun getCurrentSelectedTheme() = database.userThemesQueries.getCurrentTheme(
        mapper = { _, themeName, themePrice, themeSubtitle, primaryColor, secondaryColor, textColor, backgroundColor, accentContrast, isSelected, isPaidTheme ->
            ThemeModel(
                themeName = themeName,
                themeSubtitle = themeSubtitle,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                accentContrast = accentContrast,
                textColor = textColor,
                themePrice = themePrice,
                backgroundColor = backgroundColor,
                isSelected = isSelected ?: false,
                isPaidTheme = isPaidTheme ?: false
            )
        },
        isSelected = true
    ).executeAsOne()




    /**
     * One insert runs per quote and stores only its value, with no transaction around the loop.
     */
    suspend fun registerQuotes(quotes: List<Quote>) {
        quotes.forEach { quote ->
            database.quotesQueries.insertQuote(quote.value)
        }
    }

    /**
     * The first column is dropped and the second is wrapped in a Quote.
     */
    suspend fun getAllQuotes() = database.quotesQueries.getAllQuote(
        mapper = { _, quote -> Quote(quote) }
    ).executeAsList()


    // general
    const val NAME = "velvalio.db"
}
