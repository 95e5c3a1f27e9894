/*
 * Shows a bottom-anchored guide dialog that asks the user to turn on either the overlay or the
 * notification permission, and keeps timestamps that decide when it may appear again. In the
 * companion, showGuide reads the stored first and last show times so a caller can decide whether
 * to show the dialog. showDialog builds and shows the dialog, then records the time through
 * updateShowState. On creation the dialog sets up two horizontal banner lists that auto-scroll in
 * opposite directions and jump back to the adapter's start position near either end, highlights
 * three phrases in the description and pulses the confirm button. Dismissing stops the scroll
 * tasks and the animator, then fires the dismiss callback at most once.
 */
package com.ralveria.dasbible.notifier.floatwindow

import floatwindow.BannerAdapter
import analytics.DataReporter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util2.DataStoreHelper
import app.util2.cancelAnimator
import app.util2.dismissSafely
import app.util2.isActivityActive
import app.util2.logDebug
import app.util2.setGlobalDebouncedClickListener
import app.util2.showSafely

/**
 * 权限引导弹窗
 * @param activity 父界面
 * @param from 入口
 * @param permissionType 权限类型：0=浮窗权限，1=推送权限
 */
class PermissionAuthGuideDialog(
    val activity: Activity,
    val from: String,
    private val permissionType: Int,
    private var onConfirmCallback: (() -> Unit)? = null
) : Dialog(activity, R.style.DialogFragment) {

    companion object {
        /**
         * Interval between auto-scroll steps. Each step moves a list by 2 px, so the nominal speed
         * is about 40 px per second.
         */
        const val SCROLL_DELAY_MS = 50L
        /**
         * Keys read and written through DataStoreHelper. The first-show time is written only while
         * it is still 0, and the last-show time is overwritten on every updateShowState call.
         */
        const val FIRST_SHOW_TIME_KEY = "permission_auth_guide_first_show_time"
        const val LAST_SHOW_TIME_KEY = "permission_auth_guide_last_show_time"

        // 权限类型常量
        const val TYPE_OVERLAY = 0      // 浮窗权限
        const val TYPE_NOTIFICATION = 1 // 推送权限
        /**
         * In onCreate, any type other than TYPE_NOTIFICATION falls to the overlay tip text and to
         * an overlay flow in the confirm click.
         */
        const val TYPE_UNKNOWN = 2      // 未知权限

        /**
         * 展示权限引导弹窗
         * @param activity 父界面
         * @param from 入口
         * @param permissionType 权限类型
         * @param onDismissCallback 弹窗关闭回调
         * @param confirmCallback 点击开启回调
         */
        fun showDialog(
            activity: Activity,
            from: String,
            permissionType: Int,
            onDismissCallback: (() -> Unit)? = null,
            confirmCallback: (() -> Unit)? = null
        ) {
            // confirmCallback becomes the constructor's onConfirmCallback. The dismiss callback is
            // attached through the private chaining setter before showSafely is called.
            PermissionAuthGuideDialog(activity, from, permissionType, confirmCallback)
                .setOnDismissCallback(onDismissCallback)
                .showSafely()
            // Runs in a new main-dispatcher scope that is not tied to the activity, after
            // showSafely returns, whatever that call did.
            CoroutineScope(Dispatchers.Main).launch {
                updateShowState()
            }
        }

        /**
         * 检查是否有浮窗权限
         */
        fun hasOverlayPermission(): Boolean {
            // Queried through the application context, so it needs no live activity. The confirm
            // flow calls it again inside the overlay callback to decide whether to report a grant.
            return Settings.canDrawOverlays(BibleApplication.instance.applicationContext)
        }

        /**
         * Returns true if the dialog was never shown, and false if it was last shown today in
         * local time. Otherwise it compares whole days between the first-show date and today.
         * Example: first shown on day 0 gives true on days 2, 9, 16 and so on; days 1 and 3 to 8
         * give false.
         */
        suspend fun showGuide(): Boolean {
            val firstShowTime = DataStoreHelper.getLong(FIRST_SHOW_TIME_KEY, 0)
            val lastShowTime = DataStoreHelper.getLong(LAST_SHOW_TIME_KEY, 0)
            if (firstShowTime == 0L) {
                return true // 首次展示
            }
            val isToday = DateUtils.isToday(lastShowTime)
            if (isToday) {
                return false // 一天只展示一次
            }

            // Both calendars are truncated to local midnight, so the time of day of the first show
            // does not affect the day count.
            val calendarFirstShow = Calendar.getInstance().apply {
                timeInMillis = firstShowTime
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            val calendarToday = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            // Rounding instead of truncating absorbs days that are not 24 hours long. Example: 47
            // h / 24 h = 1.96, which rounds to 2.
            val diffInDays = Math.round((calendarToday.timeInMillis - calendarFirstShow.timeInMillis).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

            // 处理一周间隔
            return when {
                diffInDays == 2 -> true
                // Example: a diff of 9 gives (9 - 2) % 7 == 0, so true; a diff of 10 gives 1, so
                // false.
                diffInDays > 2 && (diffInDays - 2) % 7 == 0 -> true // 之后每隔一周展示
                else -> false
            }
        }

        /**
         * Must run after each show for showGuide to work. Once FIRST_SHOW_TIME_KEY is set,
         * showGuide stops treating later calls as a first show, and the same-day check starts
         * blocking further shows today.
         */
        suspend fun updateShowState() {
            val currentTime = System.currentTimeMillis()
            DataStoreHelper.putLong(LAST_SHOW_TIME_KEY, currentTime)
            val firstShowTime = DataStoreHelper.getLong(FIRST_SHOW_TIME_KEY, 0)
            if (firstShowTime == 0L) {
                DataStoreHelper.putLong(FIRST_SHOW_TIME_KEY, currentTime)
            }
        }
    }

    /**
     * Set only through setOnDismissCallback. The dismiss listener invokes it and then clears it,
     * so it runs once per dialog.
     */
    private var onDismissCallback: (() -> Unit)? = null
    private var turnOnAnimator: ValueAnimator? = null
    /**
     * Each handler/task pair is created by startAutoScroll and cleared by stopAutoScroll. A task
     * reposts itself, so it keeps running until its callbacks are removed.
     */
    private var topScrollHandler: Handler? = null
    private var bottomScrollHandler: Handler? = null
    private var topScrollTask: Runnable? = null
    private var bottomScrollTask: Runnable? = null

    private val bannerIcons = listOf(
        R.drawable.ic_permission_auth_banner1,
        R.drawable.ic_permission_auth_banner2,
        R.drawable.ic_permission_auth_banner3,
        R.drawable.ic_permission_auth_banner4,
        R.drawable.ic_permission_auth_banner5,
        R.drawable.ic_permission_auth_banner6,
        R.drawable.ic_permission_auth_banner7,
        R.drawable.ic_permission_auth_banner8,
        R.drawable.ic_permission_auth_banner9,
        R.drawable.ic_permission_auth_banner10
    )

    // 上下两个区域的banner图标列表
    private val topBanners = bannerIcons.take(5)
    /**
     * topBanners holds the first five icons and bottomBanners the last five. The scroll listeners
     * also use these sizes as edge margins.
     */
    private val bottomBanners = bannerIcons.drop(5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_auth_guide)
        window?.let { window ->
            window.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
        // The dialog can also be closed by the back key or an outside touch. These paths reach the
        // same dismiss listener as the close button.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        findViewById<View>(R.id.iv_close).setGlobalDebouncedClickListener {
            dismissSafely()
        }


        // Cleanup order: pending scroll steps and the infinite animator are stopped before the
        // dismiss callback runs, so neither keeps touching this dialog's views afterwards.
        setOnDismissListener {
            stopAutoScroll()
            turnOnAnimator?.cancelAnimator()
            turnOnAnimator = null
            onDismissCallback?.invoke()
            onDismissCallback = null
        }
        val rvBannerTop: RecyclerView = findViewById(R.id.rv_banner_top)
        val topAdapter = BannerAdapter(topBanners)
        val topLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvBannerTop.layoutManager = topLayoutManager
        rvBannerTop.adapter = topAdapter

        // Posted rather than run inline, so the jump to the adapter's start position happens on a
        // later main-thread turn, after the layout manager and adapter are attached.
        rvBannerTop.post { topLayoutManager.scrollToPositionWithOffset(topAdapter.startPosition, 0) }

        val rvBannerBottom: RecyclerView = findViewById(R.id.rv_banner_bottom)
        val bottomAdapter = BannerAdapter(bottomBanners)
        val bottomLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvBannerBottom.layoutManager = bottomLayoutManager
        rvBannerBottom.adapter = bottomAdapter

        rvBannerBottom.post { bottomLayoutManager.scrollToPositionWithOffset(bottomAdapter.startPosition, 0) }

        // 添加滚动监听
        rvBannerTop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Either edge test sends the list back to startPosition. Example: with itemCount
                // 100 and 5 banners, first visible 0 to 4 or last visible 96 or more triggers the
                // jump. The top list scrolls by -2, so in practice the first test fires.
                when {
                    firstVisibleItem < topBanners.size -> {
                        recyclerView.post {
                            layoutManager.scrollToPositionWithOffset(topAdapter.startPosition, 0)
                        }
                    }
                    lastVisibleItem > topAdapter.itemCount - topBanners.size -> {
                        recyclerView.post {
                            layoutManager.scrollToPositionWithOffset(topAdapter.startPosition, 0)
                        }
                    }
                }
            }
        })

        // Mirror of the top listener using the bottom sizes. This list scrolls by +2, so in
        // practice the end test fires.
        rvBannerBottom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                when {
                    firstVisibleItem < bottomBanners.size -> {
                        recyclerView.post {
                            layoutManager.scrollToPositionWithOffset(bottomAdapter.startPosition, 0)
                        }
                    }
                    lastVisibleItem > bottomAdapter.itemCount - bottomBanners.size -> {
                        recyclerView.post {
                            layoutManager.scrollToPositionWithOffset(bottomAdapter.startPosition, 0)
                        }
                    }
                }
            }
        })

        // 启动自动滚动
        startAutoScroll(rvBannerTop, rvBannerBottom)

        // The three strings are formatted into one sentence. Each is located by its first
        // case-insensitive occurrence and coloured, and a phrase not found is left plain. If a
        // phrase also appears earlier in the surrounding text, that earlier occurrence is the one
        // coloured.
        findViewById<TextView>(R.id.tvPermissionDesc)?.let { tv ->
            val name = context.getString(R.string.family_member)
            val ask = context.getString(R.string.ask_auth)
            val praying = context.getString(R.string.prayers_auth)

            val text = context.getString(R.string.when_a_family, name, ask, praying)
            val spannable = SpannableString(text)
            val color = Color.parseColor("#c881ff")
            val firstStartIndex = text.indexOf(name, 0, ignoreCase = true)
            if (firstStartIndex >= 0) {
                val firstEndIndex = firstStartIndex + name.length
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    firstStartIndex,
                    firstEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val secondStartIndex = text.indexOf(ask, 0, ignoreCase = true)
            if (secondStartIndex >= 0) {
                val secondEndIndex = secondStartIndex + ask.length
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    secondStartIndex,
                    secondEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val thirdStartIndex = text.indexOf(praying, 0, ignoreCase = true)
            if (thirdStartIndex >= 0) {
                val thirdEndIndex = thirdStartIndex + praying.length
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    thirdStartIndex,
                    thirdEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            tv.text = spannable
        }

        // 设置提示文本（根据权限类型）
        findViewById<TextView>(R.id.tv_tips_content)?.let { tv ->
            tv.text = when (permissionType) {
                // Chooses the tip text by permission type. Only TYPE_NOTIFICATION gets its own
                // text; every other value shows the overlay text.
                TYPE_NOTIFICATION -> context.getString(R.string.disable_notification)
                TYPE_OVERLAY -> context.getString(R.string.disable_overlay)
                else -> context.getString(R.string.disable_overlay)
            }
        }

        // The button scales from 0.9 to 1.1 and back, 800 ms per leg, with no end. Only the
        // dismiss listener cancels it.
        findViewById<TextView>(R.id.tv_ensure_turn_on)?.let { tv ->
            turnOnAnimator = ValueAnimator.ofFloat(0.9f, 1.1f).apply {
                duration = 800
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Float
                    tv.scaleX = value
                    tv.scaleY = value
                }
                start()
            }
        }

        // The debounced click reports the dialog click before checking the activity. If the
        // activity is no longer active, it returns with the dialog still open and reports nothing
        // else.
        findViewById<View>(R.id.tv_ensure_turn_on).setGlobalDebouncedClickListener {
            logDebug({ "onClick, turn on clicked, activity.alive is ${activity.isActivityActive()}, permissionType: $permissionType" }, { "OverlayPermTag" })
            DataReporter.reportEvent("overlay_perm_guide_dialog_click")

            if (!activity.isActivityActive()) {
                return@setGlobalDebouncedClickListener
            }

            val bundle = Bundle()
            // The reported type is "overlay" only for TYPE_OVERLAY; every other value reports
            // "noti".
            val type = if (permissionType == TYPE_OVERLAY)"overlay" else "noti"
            bundle.putString("type", type)
            bundle.putString("from", from)
            DataReporter.reportEvent("main_push_popup_click", bundle)

            // In both named branches onConfirmCallback runs before navigation. The notification
            // branch starts the guide screen and dismisses at once. The overlay branches dismiss
            // only inside the callback given to OverlayPermInvisibleMan.launch, so the dialog
            // stays up until that callback runs.
            when (permissionType) {
                TYPE_NOTIFICATION -> {
                    logDebug({"onClick, show NotificationGuideMainActivity"}, {"OverlayPermTag"})
                    onConfirmCallback?.invoke()
                    NotificationGuideMainActivity.start(activity, "guide")
                    dismissSafely()
                }
                TYPE_OVERLAY -> {
                    logDebug({"onClick, show OverlayPermInvisibleMan"}, {"OverlayPermTag"})
                    onConfirmCallback?.invoke()
                    OverlayPermInvisibleMan.launch(activity) {
                        logDebug({"onClick.OverlayPermInvisibleMan.callback, has overlay permission ${hasOverlayPermission()}"}, {"OverlayPermTag"})
                        // 埋点：授权浮窗成功
                        if (hasOverlayPermission()) {
                            val bundle = Bundle()
                            bundle.putString("from", from)
                            DataReporter.reportEvent("overlay_perm_got", bundle)
                            // Runs in its own main-thread scope, separate from this dialog, so
                            // dismissSafely on the next line does not cut it off.
                            MainScope().launch {
                                NewUserTracker.onOverlayPermissionGranted()
                            }
                        }
                        dismissSafely()
                    }
                }
                else -> {
                    logDebug({"onClick, show OverlayPermInvisibleMan (default)"}, {"OverlayPermTag"})
                    // Same as the overlay branch but without invoking onConfirmCallback.
                    OverlayPermInvisibleMan.launch(activity) {
                        logDebug({"onClick.OverlayPermInvisibleMan.callback, has overlay permission ${hasOverlayPermission()}"}, {"OverlayPermTag"})
                        // 埋点：授权浮窗成功
                        if (hasOverlayPermission()) {
                            val bundle = Bundle()
                            bundle.putString("from", from)
                            DataReporter.reportEvent("overlay_perm_got", bundle)
                            MainScope().launch {
                                NewUserTracker.onOverlayPermissionGranted()
                            }
                        }
                        dismissSafely()
                    }
                }
            }
        }
        // 埋点：浮窗权限弹窗展示
        val bundle = Bundle()
        // Reported from onCreate, so once per created dialog. It uses the same overlay/noti
        // mapping as the click event.
        bundle.putString("type", if (permissionType == TYPE_OVERLAY) "overlay" else "noti")
        bundle.putString("from", from)
        DataReporter.reportEvent("main_push_popup_show", bundle)
    }

    /**
     * Returns this so showDialog can chain it between construction and showSafely. Being private,
     * only the companion's showDialog uses it.
     */
    private fun setOnDismissCallback(callback: (() -> Unit)?) : PermissionAuthGuideDialog {
        this.onDismissCallback = callback
        return this
    }

    private fun startAutoScroll(rvBannerTop: RecyclerView, rvBannerBottom: RecyclerView) {
        // Clears any earlier tasks first, so a repeated call does not leave two loops posting on
        // the same list.
        stopAutoScroll()

        topScrollHandler = Handler(Looper.getMainLooper())
        bottomScrollHandler = Handler(Looper.getMainLooper())

        topScrollTask = Runnable {
            // The top list moves by -2 px and the bottom list by +2 px each step, so the rows
            // drift in opposite directions.
            rvBannerTop.smoothScrollBy(-2, 0)
            // Reposts itself after each step. The elvis return ends the chain once stopAutoScroll
            // has set the task field to null.
            topScrollHandler?.postDelayed(topScrollTask ?: return@Runnable, SCROLL_DELAY_MS)
        }

        bottomScrollTask = Runnable {
            rvBannerBottom.smoothScrollBy(2, 0)
            bottomScrollHandler?.postDelayed(bottomScrollTask ?: return@Runnable, SCROLL_DELAY_MS)
        }

        topScrollHandler?.postDelayed(topScrollTask ?: return, SCROLL_DELAY_MS)
        bottomScrollHandler?.postDelayed(bottomScrollTask ?: return, SCROLL_DELAY_MS)
    }

    /**
     * Removes pending runs before dropping the references. With nothing running, it only resets
     * the handler fields to null.
     */
    private fun stopAutoScroll() {
        topScrollTask?.let {
            topScrollHandler?.removeCallbacks(it)
            topScrollTask = null
        }
        bottomScrollTask?.let {
            bottomScrollHandler?.removeCallbacks(it)
            bottomScrollTask = null
        }
        topScrollHandler = null
        bottomScrollHandler = null
    }
}
