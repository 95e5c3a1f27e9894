/*
 * Holds one day's progress counters for prayer, quiz, Bible reading and devotion, and checks them
 * against fixed daily minimums.
 */
package app.home

// Class to handle user progress in the app.
data class HomeData(
    var dateFormat: String,
    var prayStep: Long = 0, var prayAniStep: Long = 0,
    var quizStep: Long = 0, var quizAniStep: Long = 0,
    var bibleStep: Long = 0, var bibleAniStep: Long = 0,
    var devotionStep: Long = 0, var devotionAniStep: Long = 0,
) {
    fun isAllGoalsMet(): Boolean {
        // bibleStep counts milliseconds, so five minutes becomes 5 * 60 * 1000 = 300000; the other
        // counters are compared directly.
        return quizStep >= MIN_QUIZ_STEPS &&
                prayStep >= MIN_PRAY_STEPS &&
                bibleStep >= MIN_BIBLE_MINUTES * 60 * 1000L &&
                devotionStep >= MIN_DEVOTION_STEPS
    }

    fun isAnyGoalMet(): Boolean {
        // Uses the same thresholds joined with OR, so one met goal is enough; with every counter
        // at its default 0 this returns false.
        return quizStep >= MIN_QUIZ_STEPS ||
                prayStep >= MIN_PRAY_STEPS ||
                bibleStep >= MIN_BIBLE_MINUTES * 60 * 1000L ||
                devotionStep >= MIN_DEVOTION_STEPS
    }

    companion object {
        const val MIN_BIBLE_MINUTES = 5

        const val DEFAULT_STEP: Int = 1
        const val STEP_PRAY: Int = 2
        const val STEP_QUIZ: Int = 3
        const val STEP_DEVOTION: Int = 4

        const val MIN_PRAY_STEPS = 1
        const val MIN_QUIZ_STEPS = 3
        const val MIN_DEVOTION_STEPS = 1
    }
}
