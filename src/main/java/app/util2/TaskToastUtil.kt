/*
 * Shows one "task finished" banner at a time over an activity. show reports an analytics event and
 * picks a title and icon for the task type. On the main thread it then inflates the layout, adds
 * it to a FrameLayout and slides it up from below the screen. The singleton keeps the current
 * view, the running animator, a weak activity reference and the auto-dismiss job. clear resets all
 * four at once, while dismiss plays an exit slide and resets the view and activity fields only
 * when that slide ends.
 */
package app.util2

import analytics.DataReporter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.airbnb.lottie.LottieAnimationView
import com.ralveria.dasbible.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 任务完成 Toast 工具类。
 *
 * 显示一个带图标 + 标题的吐司动画（从底部滑入）。
 * 到达显示时长后自动滑出消失。
 *
 * 用法：
 * ```
 * TaskToastUtil.show(activity, taskType = 1)
 * ```
 */
@SuppressLint("StaticFieldLeak")
object TaskToastUtil {
	private const val LOG_TAG = "TaskToastUtil"

	/**
	 * The banner currently attached, or null. It is set only after the view has been added to its
	 * container.
	 */
	private var toastView: View? = null
	/**
	 * Holds whichever of the entry or exit animator is running, so a later clear or dismiss can
	 * cancel it.
	 */
	private var animator: ObjectAnimator? = null

	/**
	 * Weak, so this singleton does not keep a finished activity alive. It is set and cleared
	 * together with toastView.
	 */
	private var activityRef: WeakReference<Activity>? = null

	/**
	 * Auto-dismiss timer from the latest show. Cancelling it in clear and dismiss stops an old
	 * timer from closing a newer banner.
	 */
	private var job: Job? = null

	/**
	 * 显示任务完成吐司。
	 *
	 * @param context Activity 上下文
	 * @param taskType 任务类型（1 测验、2 祷告、3 圣经、4 灵修）
	 * @param duration 显示时长（毫秒），默认 3000ms
	 * @param gravity 吐司位置，默认 Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
	 * @param verticalOffset 底部留空偏移量（dp），默认 0
	 * @param parent 父容器，默认为 Activity 的 DecorView
	 */
	fun show(
		context: Context?,
		taskType: Int? = null,
		duration: Long = 3000L,
		gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
		verticalOffset: Int = 0,
		parent: ViewGroup? = null,
	) {
		// Sent before any check, so the event fires even when no banner appears. A null taskType
		// is sent as the text "null".
		DataReporter.reportWithParams("home_task_finish", null, null, taskType.toString(), null)
		val activity = context?.findFragmentActivity() ?: return

		if (activity.isActivityActive().not()) return

		// 清除之前的吐司
		clear()

		// 按任务类型取标题与图标
		val (title, iconRes) = when (taskType) {
			// For example, taskType 2 gives the prayer string and ic_home_prayer. Null or 5 falls
			// to else, which gives an empty title, and show returns just below.
			1 -> ContextCompat.getString(activity, R.string.task_quiz_finish) to R.drawable.ic_task_quiz_icon
			2 -> ContextCompat.getString(activity, R.string.task_pray_finish) to R.drawable.ic_home_prayer
			3 -> ContextCompat.getString(activity, R.string.task_bible_finish) to R.drawable.ic_home_bible
			4 -> ContextCompat.getString(activity, R.string.task_devotion_finish) to R.drawable.ic_home_devotion
			else -> "" to 0
		}

		//如果任务描述为空，直接返回
		if (title.isEmpty()) return
		//如果任务图标为0，直接返回
		if (iconRes <= 0) return

		// 在主线程协程中创建吐司
		CoroutineScope(Dispatchers.Main).launch {
			try {
				// Checked again because the coroutine runs later, and the activity may have
				// finished by then.
				if (activity.isActivityActive().not()) return@launch

				// 获取父容器
				val container = parent as? FrameLayout
					?: activity.window?.decorView as? FrameLayout
					?: return@launch

				// 加载吐司布局
				val view = LayoutInflater.from(activity)
					.inflate(R.layout.layout_task_toast, null)

				// 设置标题
				view.findViewById<TextView>(R.id.tvToastTitle)?.text = title

				// 设置图标
				view.findViewById<AppCompatImageView>(R.id.ivToastIcon)?.apply {
					if (iconRes != 0) {
						setImageResource(iconRes)
					}
				}

				// Lottie 动画只播放一次
				val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.lottieTaskFinish)
				// A repeatCount of 0 plays the Lottie animation once. It starts only when the
				// entry slide ends.
				lottieAnimationView?.repeatCount = 0

				// 配置布局参数
				val params = FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT
				).apply {
					this.gravity = gravity
					// First margin, from the offset alone. animateIn replaces it once navigation
					// bar insets can be read.
					bottomMargin = dpToPx(activity, verticalOffset.toFloat())
				}

				// Full display height in pixels, used as the start offset so the banner begins
				// below the visible area. For example, the offset is 2400 on a 2400-pixel-tall
				// display.
				val contentH = activity.resources.displayMetrics.heightPixels

				// 初始状态：位于屏幕下方且完全透明
				view.apply {
					translationY = contentH.toFloat()
					alpha = 0f
					visibility = View.VISIBLE
				}

				// 添加到容器
				clear()
				// The clear() call just above runs a second time because two show calls can both
				// pass the first clear before either coroutine runs. This call removes the banner
				// added by the earlier coroutine, so only one stays on screen.
				container.addView(view, params)
				toastView = view
				activityRef = WeakReference(activity)

				// 入场动画
				view.post { animateIn(container, view, contentH, activity, verticalOffset,lottieAnimationView) }
				// 指定时间后自动消失
				job = CoroutineScope(Dispatchers.Main).launch {
					// The delay counts from when the banner is added, not from the end of the 400
					// ms entry slide. With the default 3000 ms, the banner is fully in place for
					// about 2600 ms.
					delay(duration)
					dismiss()
				}

			} catch (e: Exception) {
				// Any failure while building or adding the banner is logged, and no banner is
				// shown.
				logError({ "TaskToastUtil.show() exception" }, { LOG_TAG }, { e })
			}
		}
	}

	/**
	 * 播放入场动画（从底部滑入）。
	 * 使用 ObjectAnimator 同时驱动 translationY 和 alpha。
	 */
	private fun animateIn(
		container: FrameLayout,
		view: View,
		contentH: Int,
		activity: Activity,
		verticalOffset: Int,
		lottieAnimationView: LottieAnimationView?
	) {
		// 1. 重新计算底部偏移（加上根窗口的底部 insets）
		val bottomInsets = ViewCompat.getRootWindowInsets(container)?.getInsets(
			WindowInsetsCompat.Type.navigationBars()
		)?.bottom ?: 0

		// 2. 更新修正后的参数
		(view.layoutParams as? FrameLayout.LayoutParams)?.apply {
			// This runs inside view.post, after the view is attached, so root insets can be read.
			// For example, if dpToPx returns 32 and the navigation bar inset is 48, bottomMargin
			// becomes 80.
			bottomMargin = dpToPx(activity, verticalOffset.toFloat()) + bottomInsets
			// Assigning the params back makes the view request a layout, so the new margin takes
			// effect.
			view.layoutParams = this
		}

		// 3. 同时驱动 alpha（淡入）和 translationY（滑入）
		animator = ObjectAnimator.ofPropertyValuesHolder(
			view,
			PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
			PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, contentH.toFloat(), 0f),
		).apply {
			// 若设备开启了「动画时长缩放」，duration 会被系统自动缩放
			duration = 400
			// The slide starts fast and settles into its resting place.
			interpolator = DecelerateInterpolator()
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					// Lottie starts only after the banner has reached its resting position.
					lottieAnimationView?.playAnimation()
				}
			})
			start()
		}
	}

	/**
	 * 播放出场动画（向下滑出）。
	 */
	fun dismiss() {
		// Work is dispatched to the main thread, so views and animators are touched there
		// whichever thread calls dismiss. A call with no banner does nothing.
		CoroutineScope(Dispatchers.Main).launch {
			val view = toastView ?: return@launch
			val activity = activityRef?.get()
			// Cancels the timer so a manual dismiss is not followed by a second one.
			job?.cancel()
			job = null

			// The entry slide is stopped so two animators do not drive alpha and translationY at
			// once. The exit starts from alpha 1 and offset 0, however far the entry had got.
			animator?.cancel()
			animator = null

			val contentH = view.context.resources.displayMetrics.heightPixels
			val exitAnimator = ObjectAnimator.ofPropertyValuesHolder(
				view,
				PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, contentH.toFloat()),
			).apply {
				// 若设备开启了「动画时长缩放」，duration 会被系统自动缩放
				duration = 500
				// The banner leaves slowly at first and then speeds off downward.
				interpolator = AccelerateInterpolator()
				addListener(object : AnimatorListenerAdapter() {
					override fun onAnimationEnd(animation: Animator) {
						try {
							(view.parent as? ViewGroup)?.removeView(view)
						} catch (e: Exception) {
							logError({ "TaskToastUtil.dismiss() removeView exception" }, { LOG_TAG }, { e })
						}
						// State is reset only here, after the exit ends. Until then, clear can
						// still find and remove this view.
						toastView = null
						activityRef = null
					}
				})
			}
			exitAnimator.start()
			// Stored so that clear can cancel the exit slide if a new banner is shown in the
			// meantime.
			animator = exitAnimator
		}
	}

	/**
	 * 清除所有吐司状态。
	 */
	fun clear() {
		// Unlike dismiss, this runs at once: it cancels the timer and any animator, then removes
		// the view with no exit animation.
		job?.cancel()
		job = null
		// Cancelling an exit animator also runs its end listener, which removes the same view and
		// resets the same fields. The steps below then find nothing left to do.
		animator?.cancel()
		animator = null
		toastView?.let { v ->
			try {
				(v.parent as? ViewGroup)?.removeView(v)
			} catch (e: Exception) {
				logError({ "TaskToastUtil.cancel() removeView exception" }, { LOG_TAG }, { e })
			}
		}
		toastView = null
		activityRef = null
	}

}
