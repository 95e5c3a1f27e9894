/*
 * Shows the quotes from QuoteHelper as an endlessly swipeable, auto-advancing ViewPager2 banner
 * with dot indicators, but only when the default locale's language is English; otherwise the view
 * hides itself. BannerAdapter reports a huge item count and maps each page to a quote by modulo,
 * so the pager starts deep inside the range and can move either way. One Handler runnable advances
 * one page every interval and reposts itself, and the pause flag and page callbacks stop it on a
 * finger drag and restart it after the user lets go. Attach and detach events start and stop
 * scrolling, and tapping a card opens QuoteActivity at that quote's real index.
 */
package com.ralveria.dasbible.module.quote.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.quote.QuoteActivity
import com.ralveria.dasbible.module.quote.bean.QuoteBeanWrapper

import app.quote.QuoteHelper

import analytics.DataReporter

import java.util.Locale

import ui.binding.LayoutQuoteBannerBinding
import ui.binding.QuoteItemBinding

import kotlin.math.abs

class QuoteHomeBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the banner layout becomes this FrameLayout's child.
     */
    private var binding: LayoutQuoteBannerBinding? = LayoutQuoteBannerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var adapter: BannerAdapter? = null
    private val handler = Handler(Looper.getMainLooper())
    private var autoScrollRunnable: Runnable? = null
    private val intervalMillis = 3000L
    private val scrollDuration = 800
    /**
     * Starting page for lists of two or more; the real index is this value modulo the list size.
     */
    private val initialPosition = 10000
    /**
     * Set while the user drags or the drag is settling; while true, ticks stop and no new
     * auto-scroll starts.
     */
    private var paused = false

    init {
        setupPager()
    }

    private fun setupPager() {
        // For a non-English locale no adapter is created, so the attach handling,
        // restartAutoScroll and setQuotes all find no quotes and never scroll.
        val lg=Locale.getDefault()
        if(lg.language.equals("en",true)){
            val binding = binding ?: return
            adapter = BannerAdapter()
            binding.quotePager.adapter = adapter
            // Holds the previous scroll state, so each new state can be read as coming from a user
            // drag or not.
            var last = 0
            binding.quotePager.registerOnPageChangeCallback(object :
                androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        // A settle that follows a drag is still part of the user's gesture, so
                        // scrolling stays paused.
                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING -> {
                            if (last == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING) {
                                paused = true
                            }
                        }
                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE -> {
                            // The delayed lambda checks paused and attachment again when it runs,
                            // so a new drag or a detach during the wait cancels the restart.
                            if (last == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING || last == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING) {
                                paused = false
                                handler.postDelayed({
                                    if (!paused && isAttachedToWindow) startAutoScroll()
                                }, intervalMillis)
                            }
                        }
                        androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING -> {
                            paused = true
                            // 用户手指拖动，立即停止自动滚动，避免冲突
                            stopAutoScroll()
                        }
                    }
                    last = state
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Pager positions run up to Int.MAX_VALUE, so they are mapped to a quote index
                    // before the dot is highlighted.
                    val realPos = adapter?.toRealPosition(position) ?: 0
                    updateIndicators(realPos)
                }
            })
            observeQuotes()
        }else{
            visibility=View.GONE
        }
    }

    private fun observeQuotes() {
        val listStateData = QuoteHelper.quoteBeans
        setQuotes(listStateData)

        // Kept in one val, so the same lambda instance is passed to both addListener and
        // removeListener.
        val refresh = { setQuotes(QuoteHelper.quoteBeans) }
        QuoteHelper.addListener(refresh)
        // View.post on an unattached view runs once it is attached, so this listener exists from
        // the first attach. Each detach unregisters refresh and each later attach registers it again.
        post {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    QuoteHelper.addListener(refresh)
                }
                override fun onViewDetachedFromWindow(v: View) {
                    QuoteHelper.removeListener(refresh)
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val adapter = adapter ?: return
        // A single quote or an active user drag never starts the timer.
        if ((adapter.getQuoteCount() <= 1) || paused) return
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * 重新启动自动滚动
     */
    fun restartAutoScroll() {
        stopAutoScroll()
        startAutoScroll()
    }

    private fun smoothScrollToPosition(viewPager: ViewPager2, position: Int) {
        try {
            // Reads the pager's private field "mRecyclerView" so a custom smooth scroller
            // can set the speed. If the field is missing, is not a RecyclerView, or anything
            // throws, it falls back to setCurrentItem with the pager's default animation.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager) as? RecyclerView ?: run {
                viewPager.setCurrentItem(position, true)
                return
            }

            val layoutManager =
                recyclerView.layoutManager as? LinearLayoutManager ?: run {
                    viewPager.setCurrentItem(position, true)
                    return
                }

            val smoothScroller = object : LinearSmoothScroller(context) {
                // Time grows with distance: on a 1080px-wide pager, dx 1080 gives 800ms and dx 540
                // gives 400ms, capped at scrollDuration; a zero width falls back to the full
                // 800ms.
                override fun calculateTimeForScrolling(dx: Int): Int {
                    val absDx = abs(dx)
                    val width = recyclerView.width
                    return if (width > 0) (absDx * scrollDuration / width).coerceAtMost(
                        scrollDuration
                    ) else scrollDuration
                }

                // Uses the same distance-based formula as calculateTimeForScrolling.
                override fun calculateTimeForDeceleration(dx: Int): Int {
                    // dx 减速时间
                    val absDx = abs(dx)
                    val width = recyclerView.width
                    return if (width > 0) (absDx * scrollDuration / width).coerceAtMost(
                        scrollDuration
                    ) else scrollDuration
                }
            }

            // The target is an adapter position, not a quote index.
            smoothScroller.targetPosition = position
            layoutManager.startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
            viewPager.setCurrentItem(position, true)
        }
    }

    private fun startAutoScroll() {
        // Clears any pending tick first, so repeated calls never leave two loops running.
        stopAutoScroll()
        val count = adapter?.getQuoteCount() ?: 0
        if (count <= 1 || paused) return

        // Stored in autoScrollRunnable so stopAutoScroll can remove it and autoScrollTick can
        // repost the same instance.
        val runnable = Runnable {
            autoScrollTick()
        }
        autoScrollRunnable = runnable
        handler.postDelayed(runnable, intervalMillis)
    }

    private fun stopAutoScroll() {
        autoScrollRunnable?.let {
            handler.removeCallbacks(it)
            autoScrollRunnable = null
        }
    }

    private fun autoScrollTick() {
        // A tick that finds the view paused neither scrolls nor reposts, so the loop ends until
        // startAutoScroll runs again.
        if (paused) return
        // Advances by one page. With Int.MAX_VALUE items the pager keeps counting up while the
        // modulo mapping wraps the quotes.
        binding?.quotePager?.let { smoothScrollToPosition(it, it.currentItem + 1) }
        // Reposts only while autoScrollRunnable is set; stopAutoScroll clears it, which ends the
        // loop.
        autoScrollRunnable?.let { handler.postDelayed(it, intervalMillis) }
    }

    /**
     * Replaces the whole list and rebinds every page; QuoteHelper's listener calls this on each
     * change.
     */
    fun setQuotes(list: List<QuoteBeanWrapper>) {
        adapter?.setData(list)
        adapter?.notifyDataSetChanged()
        // 设置指示器
        setupIndicators(list.size)
        // A single quote keeps the current page and shows no dots, and startAutoScroll below
        // returns at once because the count is 1.
        if (list.isNotEmpty() && list.size > 1) {
            // Starts far from page 0 so the user can also swipe backwards. The real index is 10000
            // % size, so with 3 quotes the first page shown is quote 1. The highlighted dot is
            // then moved to match.
            binding?.quotePager?.setCurrentItem(initialPosition, false)
            updateIndicators(adapter?.toRealPosition(initialPosition) ?: 0)
        }
        if (list.isNotEmpty()) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    private fun setupIndicators(count: Int) {
        val indicator = binding?.indicator ?: return
        // Dots are rebuilt from scratch on every list change, one per quote.
        indicator.removeAllViews()

        if (count <= 1) {
            indicator.visibility = View.GONE
            return
        }

        indicator.visibility = View.VISIBLE
        // Six dp dots with 4dp spacing split into 2dp on each side; at density 3 that is 18px dots
        // with 6px side margins.
        val size = (6 * resources.displayMetrics.density).toInt()
        val margin = (4 * resources.displayMetrics.density).toInt()

        for (i in 0 until count) {
            val view = View(context)
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(margin / 2, 0, margin / 2, 0)
            view.layoutParams = params
            view.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(view.context, R.color.white))
                // The first dot starts fully opaque; setQuotes then moves the highlight to the
                // real start index.
                alpha = if (i == 0) 255 else 128
            }
            indicator.addView(view)
        }
    }

    /**
     * Expects a real quote index; an index matching no child leaves every dot at half alpha.
     */
    private fun updateIndicators(position: Int) {
        val indicator = binding?.indicator ?: return
        for (i in 0 until indicator.childCount) {
            val view = indicator.getChildAt(i)
            val drawable = view.background as? GradientDrawable
            drawable?.alpha = if (i == position) 255 else 128
        }
    }

    private fun dpToPx(dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()

    /**
     * Holds its own copy of the list, so later changes to the caller's list do not reach the pager
     * until setData runs again.
     */
    private inner class BannerAdapter :
        RecyclerView.Adapter<BannerViewHolder>() {
        private val quotes = ArrayList<QuoteBeanWrapper>()

        fun setData(newData: List<QuoteBeanWrapper>) {
            quotes.clear()
            quotes.addAll(newData)
        }

        fun getQuoteCount(): Int = quotes.size

        fun toRealPosition(position: Int): Int {
            // For example, with 3 quotes, position 10001 maps to index 2, and an empty list maps
            // to 0.
            return if (quotes.isEmpty()) 0 else position % quotes.size
        }

        override fun getItemCount(): Int {
            // Int.MAX_VALUE makes the pager practically endless; an empty list shows no pages at
            // all.
            return if (quotes.isEmpty()) 0 else Int.MAX_VALUE
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BannerViewHolder {
            val binding = QuoteItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BannerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            val realPosition = toRealPosition(position)
            // getOrNull covers a bind that happens after the list has shrunk; bind then leaves the
            // holder unchanged.
            holder.bind(quotes.getOrNull(realPosition))
        }
    }

    private inner class BannerViewHolder(private val binding: QuoteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(quote: QuoteBeanWrapper?) {
            // A null quote returns early, so the recycled view keeps whatever it showed before.
            if (quote == null) return

            binding.apply {
                tvQuote.text = quote.quoteBean.quote
                tvSource.text = quote.quoteBean.source.name
                // A resource id of 0 means no background, and the image already in the view is
                // kept.
                QuoteHelper.getDailyQuoteBackgroundResId().takeIf { it != 0 }
                    ?.let { imgVerseBg.setImageResource(it) }
                root.setOnClickListener {
                    // Clicks on a holder that has no adapter position are ignored.
                    val position = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?: return@setOnClickListener
                    // The pager position is mapped back to the quote index before QuoteActivity
                    // opens.
                    val realPos = adapter?.toRealPosition(position) ?: 0
                    QuoteActivity.start(context, realPos)
                    DataReporter.reportEvent("main_verse_card_click")
                }
            }
        }
    }
}
