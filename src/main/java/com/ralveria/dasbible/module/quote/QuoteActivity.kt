/*
 * Shows the quotes from QuoteHelper.quoteBeans as horizontal pages in a ViewPager2, opening at the
 * index passed in the intent, with the neighbouring pages peeking in at both sides. Each page is
 * filled by the inner adapter and view holder. Three buttons act on whichever quote is on screen:
 * pray opens QuotePrayActivity with that quote, quiz hands its id to QuizLauncher, and bible finds
 * the matching book, opens the chapter and closes this screen. A window insets listener sizes a
 * status bar spacer, and each view and click reports an analytics event.
 */
package com.ralveria.dasbible.module.quote

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bible.getNameVariants
import app.quiz.QuizLauncher
import app.quote.QuoteHelper
import analytics.DataReporter
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.QuoteBinding
import com.ralveria.dasbible.module.quote.bean.QuoteBeanWrapper
import com.ralveria.dasbible.widget.QuoteCardImageView
import database.BibleManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class QuoteActivity : BaseActivity<QuoteBinding>() {

    companion object {
        const val EXTRA_QUOTE_INDEX = "extra_quote_index"

        /**
         * The index needs no checking here, because onCreate clamps it to the range of available
         * pages.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, QuoteActivity::class.java).apply {
                putExtra(EXTRA_QUOTE_INDEX, index)
            }
            context.startActivity(intent)
        }
    }

    private val quoteAdapter = QuoteAdapter()
    override fun getBindingInflater(): (LayoutInflater) -> QuoteBinding = QuoteBinding::inflate

    /**
     * Uses the current display density and truncates toward zero; for example, at density 2.625,
     * 16 dp gives 42.0, which becomes 42 px.
     */
    fun Int.dpToPx(): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            resources.displayMetrics
        ).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.viewPagerQuote.adapter = quoteAdapter

        // ---------- 预览效果 ----------
        val previewPx = 16.dpToPx()
        // Reflection reaches the RecyclerView inside ViewPager2 so it can take side padding with
        // clipping turned off, which lets the neighbouring pages show inside that padding. If the
        // field cannot be read, the exception is printed and the pager works without the peek
        // effect.
        try {
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            (field.get(viewBinding.viewPagerQuote) as? RecyclerView)?.apply {
                clipToPadding = false
                clipChildren = false
                setPadding(previewPx, 0, previewPx, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        viewBinding.ivIcon.setOnClickListener {
            onBackClick()
        }
        // Every attached page gets half of previewPx on each side, so two adjacent pages are
        // previewPx apart; 16 dp splits into 8 dp per side.
        viewBinding.viewPagerQuote.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Views whose adapter position is NO_POSITION (-1), such as views being removed,
                // get no offset.
                if (position < 0) return
                outRect.left = previewPx / 2
                outRect.right = previewPx / 2
            }
        })

        // 设置数据
        val quotes = QuoteHelper.quoteBeans
        quoteAdapter.setQuotes(quotes)
        // coerceAtLeast(0) keeps the range valid when the list is empty, since coerceIn throws
        // when min is greater than max. With 5 quotes, 9 becomes 4 and -2 becomes 0; with none,
        // any value becomes 0.
        val startIndex = intent.getIntExtra(EXTRA_QUOTE_INDEX, 0)
            .coerceIn(0, (quotes.size - 1).coerceAtLeast(0))
        // Passing false jumps straight to the page with no scroll animation.
        viewBinding.viewPagerQuote.setCurrentItem(startIndex, false)

        viewBinding.imageQuoteDetailBg.setImageResource(QuoteHelper.getDailyQuoteDetailBackgroundResId())

        // Keeps the side and top padding, clears the bottom padding and makes statusBarHolder as
        // tall as the top system bar inset. Returning CONSUMED stops the insets from reaching
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            view.updatePadding(
                left = view.paddingLeft,
                top = view.paddingTop,
                right = view.paddingRight,
                bottom = 0
            )
            val statusBarHolder = findViewById<View>(R.id.statusBarHolder)
            statusBarHolder?.layoutParams?.let { lp ->
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.height = statusBarHeight
                    statusBarHolder.layoutParams = lp
                }
            }
            WindowInsetsCompat.CONSUMED
        }

        // For any language other than English, only the pray button stays visible.
        if (!Locale.getDefault().language.equals("en", ignoreCase = true)) {
            viewBinding.ivQuoteToBible.visibility = View.GONE
            viewBinding.ivQuoteToQuiz.visibility = View.GONE
        }
        viewBinding.ivQuoteToPray.setOnClickListener {
            // The pager's current item indexes the same list that was given to the adapter;
            // getOrNull turns a tap on an empty pager into a no-op.
            quotes.getOrNull(viewBinding.viewPagerQuote.currentItem)?.let {
                QuotePrayActivity.start(this@QuoteActivity, it)
                val bundle = Bundle().apply {
                    putString("type", it.quoteCategoryName)
                }
                DataReporter.reportEvent("verse_page_pray_click", bundle)
            }

        }
        viewBinding.ivQuoteToQuiz.setOnClickListener {
            quotes.getOrNull(viewBinding.viewPagerQuote.currentItem)?.let {
                QuizLauncher.launchFromQuote(this@QuoteActivity, it.quoteBean.quoteId)
                val bundle = Bundle().apply {
                    putString("type", it.quoteCategoryName)
                }
                DataReporter.reportEvent("verse_page_quiz_click", bundle)
            }
        }
        viewBinding.ivQuoteToBible.setOnClickListener {
            quotes.getOrNull(viewBinding.viewPagerQuote.currentItem)?.let {
                val bundle = Bundle().apply {
                    putString("type", it.quoteCategoryName)
                }
                DataReporter.reportEvent("verse_page_bible_click", bundle)
                val source = it.quoteBean.source
                // In the callback, the first loaded book whose bookName is among the name variants
                // of the quote's source book is chosen. If no book matches, nothing opens and this
                // screen stays.
                lifecycleScope.launch {
                    BibleManager.loadBooks { books, _ ->
                        val nameVariants = getNameVariants(source.bookName)
                        val bookVariants = books.firstOrNull {
                            nameVariants.contains(it.bookName)
                        }
                        if (bookVariants != null) {
                            BibleManager.openChapter(
                                this@QuoteActivity,
                                bookVariants.bookId,
                                source.chapterId,
                                source.sectionStart,
                                true
                            )
                            finish()
                        }
                    }
                }
            }
        }

        // Reported on every onCreate, which includes recreations of the activity.
        DataReporter.reportEvent("verse_page_show")
    }

    private fun onBackClick() {
        DataReporter.reportEvent("verse_page_back_click")
        finish()
    }

    /**
     * RecyclerView Adapter
     */
    inner class QuoteAdapter : RecyclerView.Adapter<QuoteViewHolder>() {
        private val quotes = mutableListOf<QuoteBeanWrapper>()
        /**
         * The items are copied into the adapter's own list, so changes made later to the passed
         * list show only after another call. notifyDataSetChanged then rebinds every page.
         */
        fun setQuotes(list: List<QuoteBeanWrapper>) {
            quotes.clear()
            quotes.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quote_page, parent, false)
            return QuoteViewHolder(view)
        }

        override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
            // A position outside the list binds null, which leaves the holder's views as they
            // were.
            val quote = quotes.getOrNull(position)
            holder.bind(quote)
        }

        override fun getItemCount(): Int = quotes.size
    }

    /**
     * ViewHolder
     */
    inner class QuoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The child views are looked up once per holder, not on every bind.
         */
        private val cardImage: QuoteCardImageView = itemView.findViewById(R.id.imgVerseCardBg)
        private val dayText: TextView = itemView.findViewById(R.id.tvQuoteDay)
        private val dateText: TextView = itemView.findViewById(R.id.tvQuoteDate)
        private val quoteText: TextView = itemView.findViewById(R.id.tvQuote)
        private val sourceText: TextView = itemView.findViewById(R.id.tvSource)
        /**
         * The card background is set only when the helper returns a non-zero resource id. The date
         * shown is the device's current date at bind time, not a date taken from the quote. The
         * month is an English abbreviation, uppercased and followed by a comma and the year,
         * whatever the locale.
         */
        fun bind(quote: QuoteBeanWrapper?) {
            quote?.let {
                QuoteHelper.getDailyQuoteDetailCardBackgroundResId()
                    .takeIf { it != 0 }
                    ?.let { resId ->
                        cardImage.setImageResource(resId)
                    }
                val calendar = Calendar.getInstance()
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val monthFmt = SimpleDateFormat("MMM", Locale.ENGLISH)
                val year = calendar.get(Calendar.YEAR)

                dayText.text = day.toString()
                dateText.text = monthFmt.format(calendar.time).uppercase(Locale.ENGLISH) + ", $year"

                quoteText.text = it.quoteBean.quote
                sourceText.text = it.quoteBean.source.name
            }
        }
    }
}
