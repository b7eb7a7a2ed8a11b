package com.velvalio.shared.models

data class ProjectStats(
    val percentageComplete: Float,
    val totalTodo: Int,
    val yetTodo: Int,
    val doneTodo: Int
)
