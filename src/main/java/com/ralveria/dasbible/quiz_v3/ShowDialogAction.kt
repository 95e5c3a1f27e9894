/*
 * Action that opens the level-change dialog with the current levelIndex and, when the dialog
 * returns, passes its choice on through onDialogResult.
 */
package com.ralveria.dasbible.quiz_v3

/**
 * 打开等级切换对话框，并在结果返回后重置题目序号。
 */
internal class ShowDialogAction(private val activity: QuizGameV3Activity) : () -> Unit {
    override fun invoke() {
        val fm = activity.getSupportFragmentManager()
        // The third argument is passed as false.
        LevelChangeV3DialogFragment.show(
            fm,
            activity.levelIndex,
            false,
        ) { startNew -> onDialogResult(activity, startNew) }
    }

    companion object {
        /**
         * levelIndex is reset to 0 before onRetryChoice receives the choice, whether startNew is
         * true or false.
         */
        fun onDialogResult(activity: QuizGameV3Activity, startNew: Boolean) {
            activity.levelIndex = 0
            activity.onRetryChoice(startNew)
        }
    }
}
