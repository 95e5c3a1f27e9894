/*
 * Shows a single quote passed in as a QuoteBeanWrapper extra, with the current date, the quote
 * text, its source, its inspiration text and an Amen button. The button starts in the state that
 * QuoteHelper reports for the quote's id. Tapping Amen reports an event, launches InPrayerActivity
 * and records the id as prayed, and about a second later switches the button to its done state.
 * The status bar spacer is sized from the window insets in the same way as on the quote list
 * screen.
 */
package com.ralveria.dasbible.module.quote

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import analytics.DataReporter
import app.quote.QuoteHelper
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.ActivityQuotePrayBinding
import com.ralveria.dasbible.module.pray.InPrayerActivity
import com.ralveria.dasbible.module.quote.bean.QuoteBeanWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class QuotePrayActivity : BaseActivity<ActivityQuotePrayBinding>() {

    companion object {
        const val EXTRA_QUOTE_WRAPPER = "extra_quote_wrapper"

        /**
         * The wrapper is read back with getSerializableExtra, so it travels in the intent as a
         * Serializable.
         */
        fun start(context: Context, wrapper: QuoteBeanWrapper) {
            val intent = Intent(context, QuotePrayActivity::class.java).apply {
                putExtra(EXTRA_QUOTE_WRAPPER, wrapper)
            }
            context.startActivity(intent)
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityQuotePrayBinding =
        ActivityQuotePrayBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // as? yields null when the extra is missing or has another type. In that case the views
        // keep their layout defaults, no show event is sent, and Amen does nothing.
        val wrapper =
            @Suppress("DEPRECATION") intent.getSerializableExtra(EXTRA_QUOTE_WRAPPER) as? QuoteBeanWrapper

        wrapper?.let {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val monthFmt = SimpleDateFormat("MMM", Locale.ENGLISH)
            val year = calendar.get(Calendar.YEAR)

            viewBinding.quoteDayText.text = day.toString()
            viewBinding.quoteDateText.text = monthFmt.format(calendar.time)
                .uppercase(Locale.ENGLISH) + ", $year"

            viewBinding.quoteText.text = it.quoteBean.quote
            viewBinding.quoteSourceText.text = "-${it.quoteBean.source.name}"
            viewBinding.inspirationText.text = it.quoteBean.inspiration

            // Sets the initial button state, so a quote that is already prayed opens with a
            // disabled button.
            setAmenButtonState(QuoteHelper.isPrayedQuote(it.quoteBean.quoteId))

            val bundle = Bundle().apply {
                putString("type", it.quoteCategoryName)
            }
            DataReporter.reportEvent("verse_pray_page_show", bundle)
        }

        viewBinding.icon.setOnClickListener {
            onBackClick()
        }
        // The handler captures the wrapper read in onCreate, which may be null.
        viewBinding.prayerButton.setOnClickListener {
            onAmenClick(wrapper, it)
        }
        // Keeps the side and top padding, clears the bottom padding and gives statusBarHolder the
        // height of the top system bar inset; CONSUMED stops the insets from reaching child views.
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
    }

    private fun onBackClick() {
        DataReporter.reportEvent("verse_pray_page_back_click")
        finish()
    }

    private fun onAmenClick(wrapper: QuoteBeanWrapper?, view: View) {
        // Navigate to InPrayerActivity after Amen
        if (wrapper != null) {
            val bundle = Bundle().apply {
                putString("type", wrapper.quoteCategoryName)
            }
            DataReporter.reportEvent("verse_pray_page_amen_click", bundle)
            InPrayerActivity.launchQuote(this@QuotePrayActivity)
            // The id is stored right away, but the button only changes after the delay in
            // markPrayed.
            markPrayed(wrapper.quoteBean.quoteId)
        }
    }

    fun markPrayed(quoteId: Int) {
        QuoteHelper.addPrayedQuoteId(quoteId)
        // The runnable is posted on the button and runs on the main thread after 1000 ms.
        viewBinding.prayerButton.postDelayed({
            markAmenDone()
        }, 1_000)
    }

    /**
     * runCatching swallows any exception thrown while updating the button, so a failure is ignored
     * instead of crashing.
     */
    private fun markAmenDone() = runCatching {
        setAmenButtonState(true)
    }

    /**
     * true disables the button, greys its background, shows in_his_peace and sets the text to
     * white at alpha 0x66 (about 40%). false enables it with the normal background and the pray
     * text.
     */
    fun setAmenButtonState(isPrayed: Boolean) {
        if (isPrayed) {
            viewBinding.prayerButton.isEnabled = false
            viewBinding.prayerButton.setBackgroundResource(R.drawable.layer_permission_gray_btn)
            viewBinding.prayerButton.text =
                ContextCompat.getString(this@QuotePrayActivity, R.string.in_his_peace)
            viewBinding.prayerButton.setTextColor(Color.parseColor("#66ffffff"))
        } else {
            viewBinding.prayerButton.isEnabled = true
            viewBinding.prayerButton.setBackgroundResource(R.drawable.layer_permission_btn)
            viewBinding.prayerButton.text =
                ContextCompat.getString(this@QuotePrayActivity, R.string.pray)
        }
    }
}
