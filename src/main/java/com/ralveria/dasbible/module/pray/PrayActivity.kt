/*
 * Shows one prayer page. The view model loads the prayer, and its texts, icons and background
 * image are bound each time its live data emits. A looping background track plays with a spinning
 * icon that also works as its on/off toggle. The music state lives in isBgmPlaying and follows the
 * activity lifecycle until isNavigatingToInPray is set; after that, pause and stop are skipped so
 * the track carries on into the next screen. A banner ad sits at the bottom with matching space
 * reserved in the content, and collapsing the app bar fades the prayer out and the toolbar title
 * in.
 */
package com.ralveria.dasbible.module.pray

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import analytics.DataReporter
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.home.PrayUIData
import app.pray.PrayHelper
import app.util2.addToHeight
import app.util2.cancelAnimator
import app.util2.setDebouncedClickListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.PrayBinding as ActivityPrayBinding
import com.ralveria.dasbible.player.AudioComponents
import soldavan.multiplatform.SoldavanMobileAds
import soldavan.multiplatform.loadAndShowBannerAdWithLifecycle
import images.PrayImageUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pray.viewmodel.PrayViewModel

class PrayActivity : BaseActivity<ActivityPrayBinding>(), View.OnClickListener {

    private val viewModel: PrayViewModel by viewModels()
    /**
     * Last value passed to bindPrayer; it stays null until the view model's prayer data first
     * emits.
     */
    private var prayer: PrayUIData? = null
    /**
     * True while the track is meant to be audible; onPause and onResume only touch the audio when
     * it is set.
     */
    private var isBgmPlaying = false
    /**
     * Set just before handing over to the in-prayer screen; from then on, onPause and onDestroy
     * leave the audio running.
     */
    private var isNavigatingToInPray = false

    /**
     * Read from the intent only on first use, which is the bottom-button click; null when the
     * extra is missing.
     */
    private val replaceInterAd: String? by lazy {
        readReplaceInterAd()
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityPrayBinding
        = ActivityPrayBinding::inflate

    override fun isFullScreen(): Boolean = isBannerEnabled

    // Back navigation is blocked while the flag from the view model is set
    override fun onBackPressed() {
        if (!isAdShowing) {
            super.onBackPressed()
        }
    }

    private var bgmAnimator: ValueAnimator? = null

    companion object {
        /**
         * Copies extras from the bundle when one is given; a null bundle starts the screen with no
         * extras.
         */
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, NewPrayActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }

    /**
     * Mirrors the view model's isNewUser value through onAdStateChanged, and onBackPressed reads
     * it.
     */
    private var isAdShowing = false
    private var isBannerEnabled: Boolean = false
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pray_back -> {
                finish()
            }
            R.id.pray_bottom_btn_bg -> {
                // Must be set before finish so the lifecycle callbacks that finish triggers don't
                // pause or stop the music.
                isNavigatingToInPray = true
                InPrayerActivity.launchPray(
                    this,
                    isBgmPlaying,
                    replaceInterAd
                )
                // The tracking event fires only when a non-empty value came in with the intent.
                if (!replaceInterAd.isNullOrEmpty()) {
                    Adjust.trackEvent(AdjustEvent("9e5dve"))
                }
                finish()
                // Runs after finish: the two time checks are made on the IO thread, and
                // prayNowStep is then called on the main thread with their results.
                CoroutineScope(Dispatchers.IO).launch {
                    val isPrayNow = PrayHelper.isPrayNow()
                    val isMorning = PrayHelper.isBeforeDevotionHourNow()
                    withContext(Dispatchers.Main) {
                        prayNowStep(this@PrayActivity, isPrayNow, isMorning)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        observeViewModel()
        viewModel.loadPrayUIData()

        // The track starts on every creation, so the toggle icon and the flag begin in the playing
        // state.
        viewBinding.prayBgm.setImageResource(R.drawable.ic_bgm_on)
        AudioComponents.playRawResource(R.raw.prayer_bgm)
        isBgmPlaying = true
        startRotationAnimation()

        // The banner load is tied to this activity's lifecycle and uses the placement name given
        // here.
        SoldavanMobileAds.loadAndShowBannerAdWithLifecycle(
            lifecycle = lifecycle,
            loadAndShowParameter = PlatformBannerAdLoadAndShowParameter(
                "wb_banner_pray",
                this,
                viewBinding.adViewContainer
            )
        )

        // Once the banner has a height, reserve the same space at the bottom of the content
        viewBinding.adViewContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The height is zero until the ad has been laid out. Once it is positive, the
                // listener removes itself so the space grows only once, and posting defers the
                // height change until after the current layout pass.
                val h = viewBinding.adViewContainer.height
                if (h > 0) {
                    viewBinding.root.post {
                        viewBinding.praySpace.addToHeight(h) }
                    viewBinding.adViewContainer.removeOnLayoutChangeListener(this)
                }
            }
        })
        viewBinding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout,verticalOffset)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Failures while stopping the audio or cancelling the animator are swallowed so they can't
        // escape onDestroy.
        kotlin.runCatching {
           if (!isNavigatingToInPray) {
               AudioComponents.stop2()
           }
            bgmAnimator?.cancelAnimator()
            bgmAnimator = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Skipped while navigating to the in-prayer screen so the music keeps playing across the
        // handover.
        if (isBgmPlaying && !isNavigatingToInPray) {
            AudioComponents.pause2()
            bgmAnimator?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the user left the music on, so a toggle-off before pausing keeps the
        // page silent on return.
        if (isBgmPlaying) {
            AudioComponents.play2()
            bgmAnimator?.resume()
        }
    }

    private fun initView() {
        viewModel.loadIsNewUser()
        viewBinding.prayBack.setOnClickListener(this)
        viewBinding.prayBottomBtnBg.setDebouncedClickListener(onClick = {
            onClick(it)
        })
        // The greeting is chosen once from the clock at creation and is not updated if the hour
        // passes while the page is open.
        val isMorning = PrayHelper.isBeforeDevotionHourNow()
        if (isMorning) {
            setMorningTitle()
        } else {
            setNightTitle()
        }
        prayer?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val isPrayNow = PrayHelper.isPrayNow()
                withContext(Dispatchers.Main) {
                    DataReporter.reportEvent("pray_page_show", Bundle().apply {
                        putString("tag", it.data.tag)
                        putString(
                            "type", when {
                                isPrayNow -> "pray_now"
                                isMorning -> "morning_pray"
                                else -> "night_pray"
                            }
                        )
                        putBoolean("isMorning", isMorning)
                        putBoolean("isPrayNow", isPrayNow)
                    })
                }
            }
        }

        viewBinding.prayBgm.setDebouncedClickListener(onClick = {
            onBgmToggleClicked(it)
        })
    }

    private fun observeViewModel() {
        viewModel.prayData.observe(this) { onPrayerLoaded(it) }
        viewModel.isNewUser.observe(this) { isNew -> onAdStateChanged(isNew) }
    }

    private fun startRotationAnimation() {
        // Cancels any previous animator first so only one drives the icon's rotation.
        bgmAnimator?.cancelAnimator()
        // One full turn every 2000 ms, looping with no end and restarting from 0° each time.
        bgmAnimator = ObjectAnimator.ofFloat(viewBinding.prayBgm, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }
    }

    private fun onBgmToggleClicked(view: View) {
        if (isBgmPlaying) {
            AudioComponents.pause2()
            // end() jumps the rotation to 360°, which looks the same as 0°, so the icon stops
            // upright; start() later restarts the loop from 0°.
            bgmAnimator?.end()
            viewBinding.prayBgm.clearAnimation()
            viewBinding.prayBgm.setImageResource(R.drawable.ic_bgm_off)
            isBgmPlaying = false
        } else {
            AudioComponents.play2()
            viewBinding.prayBgm.setImageResource(R.drawable.ic_bgm_on)
            bgmAnimator?.start()
            isBgmPlaying = true
        }
    }

    private fun onPrayerLoaded(prayerValue: PrayUIData?) {
        bindPrayer(prayerValue)
    }

    private fun onAdStateChanged(isShowing: Boolean) {
        // Once true, the back arrow is hidden; a later false lets back work again but does not
        // show the arrow.
        isAdShowing = isShowing
        if (isShowing) {
            viewBinding.prayBack.visibility = View.INVISIBLE
        }
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 when expanded to -totalScrollRange when fully collapsed, so
        // fraction runs from 0 to 1.
        val totalRange = appBarLayout.totalScrollRange
        val fraction = kotlin.math.abs(verticalOffset).toFloat() / totalRange
        // The title stays hidden until the bar is 95% collapsed, then fades in over the last 5%: a
        // fraction of 0.975 gives an alpha of 0.5.
        val titleAlpha = if (fraction >= 0.95f) {
            (fraction - 0.95f) / 0.05f
        } else 0f
        viewBinding.toolbarTitle.alpha = titleAlpha
        // Content fades 10% faster than the scroll and is clamped: a fraction of 0.5 gives 0.45,
        // and alpha reaches 0 at about 0.91.
        val rawAlpha = 1f - fraction * 1.1f
        val contentAlpha = rawAlpha.coerceIn(0f, 1f)
        viewBinding.prayContent.alpha = contentAlpha
        viewBinding.prayContentFrom.alpha = contentAlpha
        viewBinding.prayBg.alpha = contentAlpha
    }

    private fun bindPrayer(prayerValue: PrayUIData?) {
        // Null is accepted: the texts are then cleared and the night icon and placeholders are
        // used, because each isMorning check needs an explicit true.
        prayer = prayerValue
        viewBinding.apply {

            prayContentFrom.text = prayerValue?.index
            prayContentFrom2.text = prayerValue?.index
            prayContent.text = prayerValue?.daily
            prayContentDetail.text = prayerValue?.content
            tvInspirationStr.text = prayerValue?.inspiration
            tvVerse.text = prayerValue?.daily
            toolbarTitle.text = if (prayerValue?.isMorning == true) {
                getString(R.string.home_morning_prayer)
            } else {
                getString(R.string.home_night_prayer)
            }
            ivPrayType.setImageResource(if (prayerValue?.isMorning == true) R.drawable.icon_pray_morning_sun else R.drawable.icon_pray_night_moon)
            val imageUrl = PrayImageUrls.getBackgroundUrl(prayerValue?.isMorning == true)
            // The time-of-day placeholder shows while the image loads and also stays in place if
            // the load fails.
            Glide.with(this@PrayActivity)
                .load(imageUrl)
                .placeholder(if (prayerValue?.isMorning == true) R.drawable.icon_pray_morning_default_holder else R.drawable.icon_pray_night_default_holder)
                .error(if (prayerValue?.isMorning == true) R.drawable.icon_pray_morning_default_holder else R.drawable.icon_pray_night_default_holder)
                .into(prayBg)
        }
        // Each emission from the view model reports another page show.
        prayerValue?.let {
            CoroutineScope(Dispatchers.IO).launch {
                updatePrayerDetails(it)
            }
        }
    }

    /** Reports the page show for the prayer now bound, with its tag and the current prayer type. */
    private suspend fun updatePrayerDetails(prayer: PrayUIData) {
        // isPrayNow is read on the IO thread and isMorning on the main thread; both come from the
        // clock, not from the prayer's own isMorning. Prayer time takes precedence over the time
        // of day, so prayer time in the morning reports pray_now.
        val isPrayNow = PrayHelper.isPrayNow()
        withContext(Dispatchers.Main) {
            val isMorning = PrayHelper.isBeforeDevotionHourNow()
            DataReporter.reportEvent("pray_page_show", Bundle().apply {
                putString("tag", prayer.data.tag)
                putString(
                    "type", when {
                        isPrayNow -> "pray_now"
                        isMorning -> "morning_pray"
                        else -> "night_pray"
                    }
                )
                putBoolean("isMorning", isMorning)
                putBoolean("isPrayNow", isPrayNow)
            })
        }
    }

    private fun setMorningTitle() {
        viewBinding.prayGreetings.text = getString(R.string.pray_title_morning)
    }

    private fun setNightTitle() {
        viewBinding.prayGreetings.text = getString(R.string.pray_title_night)
    }

    private fun readReplaceInterAd(): String? {
        // Returns null when the activity has no intent or the extra is absent.
        return intent?.getStringExtra("pray_replace_inter_ad")
    }
}
