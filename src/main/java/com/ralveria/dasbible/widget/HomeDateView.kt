/*
 * Shows one day cell. setDate writes the weekday letter and day number, decides through
 * DayUtils.isToday whether this is the current day, and applies that day's star, background and
 * text defaults. It then calls fetchDataAndRefreshView, which looks up HomeDataStorage by the
 * formatted date on a main-thread coroutine and swaps the day number for a completion icon
 * according to goal state. animateLevel moves the background level only for the current day and
 * refreshes once the animation ends. Because isStarDay starts false, setDate must run before
 * animateLevel.
 */
package com.ralveria.dasbible.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.HomeDataStorage
import app.util2.DayUtils
import app.util2.animateColor
import com.ralveria.dasbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.anim.springScaleIn
import ui.binding.HomeDateBinding
import java.util.Date

class HomeDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: HomeDateBinding =
        HomeDateBinding.inflate(LayoutInflater.from(context), this, true)

    // 今天与否
    private var isStarDay: Boolean = false

    private var date: Date? = null

    // 是否已展示完成状态
    private var isCompleted: Boolean = false

    init {
        binding.cvBg.apply {
            // Clips whatever cvBg draws to its background outline, so its level drawing stays
            // inside the background shape.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
        }
    }

    private fun updateLevelFromAnimator(animator: ValueAnimator) {
        // The cast holds because animateLevel builds the animator with ValueAnimator.ofFloat.
        val level = animator.animatedValue as Float
        binding.cvBg.level = level
    }

    // 设置日期后或者值改变后调用
    /**
     * 设置日期后会调用此方法
     */
    private fun fetchDataAndRefreshView() {
        // 使用协程处理数据
        CoroutineScope(Dispatchers.Main).launch {
            // The date is read when the coroutine runs. If setDate has not been called there is
            // nothing to look up, and the view is left as is.
            val date = this@HomeDateView.date ?: return@launch
            val dateString = DayUtils.formatDate(date.time)
            val data = HomeDataStorage.getHomeData(dateString)
            // Checked after the lookup, so a view detached in the meantime is not touched.
            if (!isAttachedToWindow) return@launch
            if (data.isAllGoalsMet()) {
                // 全部达成
                binding.tvDay.visibility = INVISIBLE
                binding.ivCompleted.visibility = VISIBLE

                // Other days keep the text colours set in setDate, and only visibility changes for
                // them.
                if (isStarDay) {
                    // isCompleted stays true until a refresh finds the goals unmet. Repeated
                    // refreshes of a completed current day therefore set white directly, without
                    // replaying the colour animation or the spring.
                    if (!isCompleted) {
                        // 如果是干净的，那就走动画

                        // 标记已完成
                        isCompleted = true
                        // 如果是设置动画，均切换为白色
                        val dayColor = Color.parseColor("#121212")
                        animateColor(dayColor, Color.WHITE) { color ->
                            binding.tvWeek.setTextColor(color)
                            binding.tvDay.setTextColor(color)
                        }
                        binding.ivStar.setImageResource(R.drawable.ic_date_index_star_white)
                        binding.ivCompleted.springScaleIn(0.2f, 150f)
                    } else {
                        // 否则已经完成了就不要设置那个动画了
                        binding.tvWeek.setTextColor(Color.WHITE)
                        binding.tvDay.setTextColor(Color.WHITE)
                        binding.ivStar.setImageResource(R.drawable.ic_date_index_star_white)
                    }
                }
            } else {
                // Reset so that the next time all goals are met, the colour animation plays again.
                isCompleted = false
                binding.tvDay.visibility = VISIBLE
                binding.ivCompleted.visibility = GONE

                if (isStarDay) {
                    binding.tvWeek.setTextColor(Color.parseColor("#121212"))
                    binding.tvDay.setTextColor(Color.parseColor("#121212"))
                    binding.ivStar.setImageResource(R.drawable.ic_date_index_star)
                } else {
                    // Unlike the current day, other days show the completion icon as soon as any
                    // goal is met.
                    if (data.isAnyGoalMet()) {
                        // 任何一项达成了，就切换为完成的图标而已
                        binding.tvDay.visibility = INVISIBLE
                        binding.ivCompleted.visibility = VISIBLE
                    }
                }
            }
        }
    }

    // 水位变化
    fun animateLevel(level: Float, force: Boolean = false) {
        if (!isStarDay) {
            // 不是今天不能调用
            return
        }
        if (force) {
            var currentLevel = binding.cvBg.level
            // Going down is not animated backwards: from 0.8 to 0.3 the level restarts at 0 and
            // rises to 0.3 over 720 ms.
            if (currentLevel > level) {
                currentLevel = 0f
            }
            val animator = ValueAnimator.ofFloat(currentLevel, level).apply {
                // Duration scales with the distance covered: from 0.2 to 0.7 it is 2400 × 0.5 =
                // 1200 ms.
                duration = (2400f * (level - currentLevel)).toLong()
                interpolator = DecelerateInterpolator()
                addUpdateListener { updateLevelFromAnimator(it) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        fetchDataAndRefreshView()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            animator.start()
        } else {
            // 不设置动效
            binding.cvBg.level = level
            fetchDataAndRefreshView()
        }
    }

    fun setDate(date: Date) {
        this.date = date
        binding.tvWeek.text = DayUtils.weekdayLetter(date)
        binding.tvDay.text = DayUtils.dayOfMonth(date).toString()
        isStarDay = DayUtils.isToday(date)
        if (isStarDay) {
            // 今天：显示星标和背景
            binding.ivStar.visibility = VISIBLE
            binding.ivStar.setImageResource(R.drawable.ic_date_index_star)
            binding.cvBg.visibility = VISIBLE

            // 默认的字体颜色
            binding.tvWeek.setTextColor(Color.parseColor("#121212"))
            binding.tvDay.setTextColor(Color.parseColor("#121212"))
        } else {
            // 不是今天：隐藏星标和背景
            binding.ivStar.visibility = INVISIBLE
            binding.cvBg.visibility = INVISIBLE
            binding.tvWeek.setTextColor(Color.parseColor("#66f7f7f7"))
            binding.tvDay.setTextColor(Color.parseColor("#66f7f7f7"))
        }

        // Runs after the defaults above, so the stored goal state can override them.
        fetchDataAndRefreshView()
    }
}
