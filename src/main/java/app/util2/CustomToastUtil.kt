/*
 * Shows a temporary message banner by inflating a layout into the host activity's decor view. It
 * slides the banner up from below the screen, animates an icon and eight ribbon images, and slides
 * it back down after a delay. Singleton state holds the one attached view, a weak reference to its
 * activity, the auto-dismiss job and the exit animator. show() clears any earlier toast through
 * cancel() before attaching the new one, and the timer then calls dismiss(), which clears the
 * state only if it still points at the same view. The entry runs show → post → animateToastIn →
 * (50 ms after it ends) startRibbonForView → post → startRibbonAnimation.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralveria.dasbible.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 自定义 Toast 工具类
 *
 * 使用方式：
 * 1. 显示 Toast：CustomToastUtil.show(context, title, desc)
 * 2. 取消 Toast：CustomToastUtil.cancel()
 *
 * 特性：
 * - 使用 ViewCompat.setOnApplyWindowInsetsListener 适配输入法（键盘）状态
 * - 键盘弹出时，Toast 会显示在键盘上方
 * - 显示：渐入效果（从透明到不透明，从底部向上）+ 飘带动画
 * - 消失：渐出效果（从不透明到透明，从当前位置向屏幕底部）
 */
@SuppressLint("StaticFieldLeak")
object CustomToastUtil {

    /**
     * The one toast view currently attached; cleared by cancel() or when dismiss()'s exit
     * animation ends.
     */
    private var currentToastView: View? = null
    /**
     * Held weakly so this field alone does not keep the activity reachable; its decor view is
     * where the toast is removed from.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    /**
     * Assigned only in dismiss(), so it holds the exit slide, letting cancel() or a repeated
     * dismiss() stop it.
     */
    private var currentAnimator: ObjectAnimator? = null
    /**
     * A coroutine Job, not a Runnable: the delayed auto-dismiss started by show().
     */
    private var dismissRunnable: Job? = null

    /**
     * 显示自定义 Toast
     *
     * @param context 上下文
     * @param title 标题
     * @param desc 描述
     * @param durationMillis 显示时长（毫秒），默认 2000ms
     * @param gravity 对齐方向，默认底部居中
     * @param offsetY 底部偏移量（dp），默认 0
     */
    fun show(
        context: Context?,
        title: String,
        desc: String,
        durationMillis: Long = 2000,
        gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        offsetY: Int = 0
    ) {
        // An Activity is used directly; a ContextWrapper is unwrapped through its baseContext
        // chain until an Activity appears or the chain leaves ContextWrapper; null or any other
        // context returns without showing anything.
        val activity = when (context) {
            is Activity -> context
            is ContextWrapper -> {
                // Starts at baseContext because the first branch already ruled out the wrapper
                // itself being an Activity.
                var ctx = context.baseContext
                while (ctx is ContextWrapper) {
                    if (ctx is Activity) break
                    ctx = ctx.baseContext
                }
                // A chain ending in a non-Activity context yields null here, and the elvis
                // returns.
                ctx as? Activity
            }
            else -> null
        } ?: return

        // Checked here and again inside the coroutine, because the activity can finish before the
        // queued block runs.
        if (!isActivityActive(activity)) {
            return
        }

        // 先取消之前的 Toast
        cancel()

        // A fresh scope on the main dispatcher, not bound to the activity lifecycle; the block
        // runs later, not inline.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (!isActivityActive(activity)) return@launch

                // The toast is attached straight to the window's decor view; if that is not a
                // FrameLayout, nothing is shown.
                val decorView = activity.window?.decorView as? FrameLayout ?: return@launch

                // 使用布局文件创建 Toast 视图
                val toastView = LayoutInflater.from(activity).inflate(R.layout.layout_custom_toast, null)

                // 设置文字
                toastView.findViewById<TextView>(R.id.tvToastTitle)?.text = title
                // Safe-call lookups: if an id is missing from the layout, that text is simply not
                // set.
                toastView.findViewById<TextView>(R.id.tvToastDesc)?.text = desc

                // 添加 WindowInsets 监听器，处理输入法状态
                val basePaddingBottom = toastView.paddingBottom
                // Padding is reset to the inflated bottom padding before the IME height is added,
                // so repeated inset dispatches don't accumulate: base 16 px and keyboard 800 px
                // give 816 every time, not 816 then 1616.
                @Suppress("InvalidWindowInsetsCompat")
                ViewCompat.setOnApplyWindowInsetsListener(toastView) { view, insets ->
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePaddingBottom)
                    // Its returned CONSUMED stops the insets from being passed on to the toast's
                    // children.
                    applyBottomInsetPadding(view, insets)
                }

                // 设置布局参数
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Defaults to bottom-centre; offsetY is taken in dp and converted to pixels for
                // the margin.
                layoutParams.gravity = gravity
                layoutParams.bottomMargin = dpToPx(activity, offsetY.toFloat())

                // 获取屏幕高度，用于动画
                val screenHeight = activity.resources.displayMetrics.heightPixels

                // 默认隐藏在屏幕底部（使用屏幕高度而不是视图高度，确保从屏幕底部开始）
                toastView.translationY = screenHeight.toFloat()
                // Starts transparent and a full screen height below its resting place, so the
                // slide begins off-screen whatever the view's own measured height.
                toastView.alpha = 0f
                toastView.visibility = View.VISIBLE

                // Cleared again because another show() may have attached a toast while this block
                // was queued; that view is removed before this one takes over the fields.
                cancel()
                decorView.addView(toastView, layoutParams)
                // Stored only after the view is attached, so cancel() and dismiss() find both the
                // view and the activity to remove it from.
                currentToastView = toastView
                currentActivityRef = WeakReference(activity)

                // 等待视图布局完成后再开始动画
                toastView.post {
                    // 从底部向上滑入动画（目标位置为屏幕底部 + bottomMargin，使用 translationY 实现）
                    animateToastIn(toastView, screenHeight)
                }

                // 延迟后自动消失
                dismissRunnable = CoroutineScope(Dispatchers.Main).launch {
                    // If cancel() or a later show() cancels this job during the delay, dismiss()
                    // is never reached.
                    delay(durationMillis)
                    dismiss()
                }
            } catch (e: Exception) {
                // Failures while inflating or attaching are logged and swallowed, so the caller
                // never sees an exception.
                logError({ "CustomToastUtil.show() exception" }, { "CustomToastUtil" }, { e })
            }
        }
    }

    /**
     * 应用底部 inset 间距，适配输入法状态
     *
     * 监听 WindowInsets 变化，在底部 padding 上加上输入法的高度：
     * - 键盘弹出时，Toast 会显示在键盘上方
     */
    private fun applyBottomInsetPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 处理输入法（键盘）的 inset
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        // Only the IME type is read; with no keyboard showing this is 0 and the padding stays at
        // its base value.
        val bottomPadding = imeInsets.bottom

        // 设置视图的底部 padding，确保 Toast 显示在键盘上方
        @Suppress("ConvertPaddingDipsToPixels", "DefaultLocale")
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + bottomPadding)

        // Consuming here is what keeps the toast's children from applying the same keyboard inset
        // again.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Toast 显示动画（从底部向上）
     */
    private fun animateToastIn(toastView: View, startY: Int) {
        // 使用 PropertyValuesHolder 组合动画
        val alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        // Moves from startY (screen height in px) to translation 0, the view's laid-out position,
        // while fading in.
        val translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY.toFloat(), 0f)

        // Both properties share one animator, so fade and slide stay in step over 600 ms, slowing
        // near the end.
        val animator = ObjectAnimator.ofPropertyValuesHolder(toastView, alphaHolder, translationYHolder)
        animator.duration = 600
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 延迟启动飘带动画，确保视图完全显示和布局完成
                toastView.postDelayed({
                    startRibbonForView(toastView)
                }, 50)
            }
        })
        animator.start()
    }

    /**
     * 为 Toast 视图启动飘带动画
     */
    private fun startRibbonForView(toastView: View) {
        try {
            // 获取图标视图
            val ivReadAni1 = toastView.findViewById<ImageView>(R.id.ivReadAni1)
            // List order sets each bar's index, which later drives its stagger delay and rotation;
            // missing views stay as null entries.
            val bars = listOf<ImageView?>(
                toastView.findViewById(R.id.ivReadAniBar1),
                toastView.findViewById(R.id.ivReadAniBar2),
                toastView.findViewById(R.id.ivReadAniBar3),
                toastView.findViewById(R.id.ivReadAniBar4),
                toastView.findViewById(R.id.ivReadAniBar5),
                toastView.findViewById(R.id.ivReadAniBar6),
                toastView.findViewById(R.id.ivReadAniBar7),
                toastView.findViewById<ImageView>(R.id.ivReadAniBar8)
            )

            // 等待布局完成后再开始动画
            toastView.post {
                // Posted so that sizes and on-screen positions are measured before they are read.
                startRibbonAnimation(ivReadAni1, toastView, bars)
            }
        } catch (e: Exception) {
            logError({ "startRibbonAnimation exception" }, { "CustomToastUtil" }, { e })
        }
    }

    /**
     * 启动飘带动画（使用代码动画）
     * ivReadAni1（主图标）左右晃动
     * ivReadAniBar1~8（飘带）从 ivReadAni1 处散开并消失，同时旋转
     */
    private fun startRibbonAnimation(
        ivReadAni1: ImageView?,
        container: View,
        bars: List<ImageView?>
    ) {
        // Without the main icon, neither the sway nor any ribbon animation runs.
        ivReadAni1 ?: return
        
        // 检查视图是否已经测量
        if (ivReadAni1.width == 0 || ivReadAni1.height == 0) {
            // 如果视图还没有布局，延迟执行
            ivReadAni1.post {
                // Retries the whole lookup-and-start sequence after the next post, and keeps doing
                // so until the icon has a size.
                startRibbonForView(container)
            }
            return
        }

        // 获取 ivReadAni1 在屏幕上的位置
        val ivReadAni1Location = IntArray(2)
        ivReadAni1.getLocationOnScreen(ivReadAni1Location)
        // Both positions come from screen coordinates; subtracting the toast root's origin gives
        // offsets inside the toast. If the root is not a ViewGroup, this stays [0,0].
        val containerLocation = IntArray(2)
        (container as? android.view.ViewGroup)?.getLocationOnScreen(containerLocation)

        val ivReadAni1X = ivReadAni1Location[0] - containerLocation[0]
        val ivReadAni1Y = ivReadAni1Location[1] - containerLocation[1]
        val ivReadAni1Width = ivReadAni1.width
        val ivReadAni1Height = ivReadAni1.height

        // ivReadAni1（主图标）左右晃动动画
        // 设置旋转中心为图标的右下角
        ivReadAni1.pivotX = ivReadAni1Width.toFloat()
        // Pivot at the bottom-right corner, so the sway swings about that corner.
        ivReadAni1.pivotY = ivReadAni1Height.toFloat()
        
        // 依次：0 度、向右 8 度、向左 6 度、向右 4 度、向左 2 度、回到 0 度
        val mainIconAnimator = ObjectAnimator.ofFloat(ivReadAni1, View.ROTATION, 0f, 8f, -6f, 4f, -2f, 0f)
        mainIconAnimator.duration = 2000 // 2秒一个循环
        mainIconAnimator.repeatCount = ObjectAnimator.INFINITE
        // With REVERSE, alternate cycles play the angles 0, 8, -6, 4, -2, 0 backwards; each cycle
        // lasts 2000 ms, with no repeat limit.
        mainIconAnimator.repeatMode = ObjectAnimator.REVERSE
        mainIconAnimator.interpolator = AccelerateDecelerateInterpolator()
        mainIconAnimator.start()

        // ivReadAniBar1~8 飘带动画
        bars.forEachIndexed { index, bar ->
            bar ?: return@forEachIndexed
            
            // 检查视图是否已经测量
            if (bar.width == 0 || bar.height == 0) {
                // 如果视图还没有布局，延迟执行
                bar.post {
                    // Re-runs startRibbonForView for the whole toast, so the icon sway and earlier
                    // bars are started again as well.
                    startRibbonForView(container)
                }
                return@forEachIndexed
            }

            // 获取当前位置
            val barLocation = IntArray(2)
            bar.getLocationOnScreen(barLocation)
            val barX = barLocation[0] - containerLocation[0]
            // Same container-relative measurement as the icon's.
            val barY = barLocation[1] - containerLocation[1]

            // 计算从 ivReadAni1 位置到当前位置的偏移量
            val deltaX = barX.toFloat() - ivReadAni1X.toFloat()
            val deltaY = barY.toFloat() - ivReadAni1Y.toFloat()

            // 设置初始位置：从 ivReadAni1 位置开始
            bar.translationX = -deltaX
            // A translation of minus the offset puts the bar over the icon. For example, icon at
            // (40,20) and bar at (100,10) give deltaX 60 and deltaY -10, so the translation is
            // (-60,10).
            bar.translationY = -deltaY
            bar.alpha = 0f
            bar.scaleX = 0.1f
            // Matches the values at keyframe fraction 0, so the bar shows nothing out of place
            // during its startDelay.
            bar.scaleY = 0.1f
            // 设置初始旋转角度：从 ivReadAni1 散开时的角度（不同飘带有不同的初始角度）
            bar.rotation = (-30f + index * 15f) % 360f // 从 -30 度开始，每个飘带偏移 15 度
            // Made visible only after the start angle above is set: index 0 starts at -30°, index
            // 7 at 75°. The % 360 never changes values in this range.
            bar.visibility = View.VISIBLE

            // 每个 bar 不同的延迟，让它们依次散开
            val delay = 300L + index * 150L

            // 位置动画：从 ivReadAni1 位置向当前位置飞出
            val translationXKeyframes = listOf(
                Keyframe.ofFloat(0f, -deltaX),  // 起始：在 ivReadAni1 位置
                Keyframe.ofFloat(1f, 0f)  // 结束：回到正常位置
            )

            // Same path as X: from the icon's position back to the bar's own layout position.
            val translationYKeyframes = listOf(
                Keyframe.ofFloat(0f, -deltaY),  // 起始：在 ivReadAni1 位置
                Keyframe.ofFloat(1f, 0f)  // 结束：回到正常位置
            )

            // 透明度动画：先淡入，飞行中保持不透明，最后淡出消失
            val alphaKeyframes = listOf(
                Keyframe.ofFloat(0f, 0f),      // 起始：完全透明
                Keyframe.ofFloat(0.3f, 1f),    // 散开时完全不透明
                Keyframe.ofFloat(0.7f, 1f),    // 飞行中保持不透明
                Keyframe.ofFloat(1f, 0f)     // 结束：慢慢淡出消失
            )

            // 旋转动画：索引越大旋转得越多
            val rotationKeyframes = listOf(
                Keyframe.ofFloat(0f, bar.rotation),  // 起始角度（从 ivReadAni1 散开时的角度）
                Keyframe.ofFloat(1f, bar.rotation + 180f + index * 20f)  // 结束：根据索引计算旋转角度
            )

            // 缩放动画：散开时从小到大
            val scaleKeyframes = listOf(
                Keyframe.ofFloat(0f, 0.1f),   // 起始：很小
                Keyframe.ofFloat(0.4f, 0.8f),  // 散开时放大
                Keyframe.ofFloat(1f, 1f)     // 结束：原始大小
            )

            // Keyframe fractions apply to the interpolated progress: alpha reaches 1 at 0.3, holds
            // until 0.7, then falls to 0, so every bar ends invisible.
            val alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA, *alphaKeyframes.toTypedArray())
            val translationXHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, *translationXKeyframes.toTypedArray())
            val translationYHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, *translationYKeyframes.toTypedArray())
            // The end angle adds 180° plus 20° per index: bar 0 turns from -30° to 150°, while bar
            // 7 turns from 75° to 395°.
            val rotationHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION, *rotationKeyframes.toTypedArray())
            val scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, *scaleKeyframes.toTypedArray())
            // X and Y share the same keyframes, so scaling stays uniform: 0.1, then 0.8 at
            // fraction 0.4, then 1.
            val scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *scaleKeyframes.toTypedArray())

            val animator = ObjectAnimator.ofPropertyValuesHolder(
                bar,
                alphaHolder,
                translationXHolder,
                translationYHolder,
                rotationHolder,
                scaleXHolder,
                scaleYHolder
            )
            animator.duration = 1000 // 1秒动画时长
            // The delay is 300 ms plus 150 ms per index. Bar 0 starts at 300 ms and bar 7 at 1350
            // ms, so the last one ends 2350 ms after this call.
            animator.startDelay = delay
            // A factor of 1.5 makes the outward flight slow down more sharply than the default
            // deceleration.
            animator.interpolator = DecelerateInterpolator(1.5f)
            animator.start()
        }
    }

    /**
     * 取消当前显示的 Toast
     */
    fun cancel() {
        // Stops the pending auto-dismiss so it cannot act on a later toast.
        dismissRunnable?.cancel()
        dismissRunnable = null

        // 取消当前动画
        currentAnimator?.cancel()
        // Cancelling also fires onAnimationEnd in dismiss()'s listener, which removes that toast
        // view too.
        currentAnimator = null

        logDebug({ "CustomToastUtil.cancel() currentActivityRef:${currentActivityRef}" }, { "CustomToastUtil" })
        val toastView = currentToastView
        if (toastView != null) {
            // If the activity has already been collected, nothing is removed, but the fields below
            // are still cleared.
            val activity = currentActivityRef?.get()

            try {
                (activity?.window?.decorView as? ViewGroup)?.removeView(toastView)
            } catch (e: Exception) {
                logError({ "CustomToastUtil.cancel() removeView exception" }, { "CustomToastUtil" }, { e })
            }
        }

        // Cleared unconditionally, so calling cancel() with no toast showing changes nothing.
        currentToastView = null
        currentActivityRef = null
    }

    /**
     * Toast 消失动画（从当前位置向下）
     */
    fun dismiss() {
        // Launched on the main dispatcher, so callers on any thread can request the exit
        // animation.
        CoroutineScope(Dispatchers.Main).launch {
            logDebug({ "CustomToastUtil.dismiss() currentToastView:$currentToastView" }, { "CustomToastUtil" })
            // Returns when no toast is attached, such as after cancel() or a finished dismiss().
            val toastView = currentToastView ?: return@launch
            val activity = currentActivityRef?.get()

            // 取消当前动画
            dismissRunnable?.cancel()
            dismissRunnable = null
            // Stops a previous exit slide, so a second dismiss() restarts the slide instead of
            // running two at once.
            currentAnimator?.cancel()
            currentAnimator = null

            logDebug({ "CustomToastUtil.dismiss() removeView exception" }, { "CustomToastUtil" })

            // 获取屏幕高度，向屏幕底部滑出
            val screenHeight = toastView.context.resources.displayMetrics.heightPixels
            // Slides from translation 0 down one screen height while fading out, over 800 ms with
            // acceleration.
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                toastView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, screenHeight.toFloat())
            )
            animator.duration = 800
            animator.interpolator = AccelerateInterpolator()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Uses the activity captured when dismiss() started, so removal targets this
                    // toast's own window even if show() has replaced the fields.
                    try {
                        (activity?.window?.decorView as? ViewGroup)?.removeView(toastView)
                    } catch (e: Exception) {
                        logError({ "CustomToastUtil.dismiss() removeView exception" }, { "CustomToastUtil" }, { e })
                    }

                    // The identity check leaves the fields alone when a newer toast has replaced
                    // this one during the exit animation.
                    if (currentToastView === toastView) {
                        currentToastView = null
                        currentActivityRef = null
                    }
                }
            })
            currentAnimator = animator
            animator.start()
        }
    }
}
