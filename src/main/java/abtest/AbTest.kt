package abtest

import analytics.CloudConfigure

/**
 * Remote switches of the A/B experiments.
 */
object AbTest {
    /** The quiz float shows the right answer on the first button when Remote Config "quiz_float_swap_answer" is 1. */
    fun swapEnabled(): Boolean = CloudConfigure.getInt("quiz_float_swap_answer", 0) == 1
}
