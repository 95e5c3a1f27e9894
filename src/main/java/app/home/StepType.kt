package app.home

enum class StepType {
    QUIZ, PRAY, BIBLE, DEVOTION
}
