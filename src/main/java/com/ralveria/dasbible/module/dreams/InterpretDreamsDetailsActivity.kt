/*
 * Displays one dream passed in the launching intent: its title, a rounded cover image, a subtitle
 * and a list of sections. A section can be marked unlocked after a rewarded video. onCreate reads
 * the dream extra, binds it, and then preloads the reward ad. Tapping a section in the adapter
 * calls showSectionRewardAd with its position, which reports the tap and shows the ad. The ad
 * callback records whether a reward was earned, and only then marks that section unlocked when the
 * ad closes. start builds the intent that carries the dream in.
 */
package com.ralveria.dasbible.module.dreams

import analytics.DataReporter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.DreamsDetailsBinding
import com.ralveria.dasbible.module.dreams.data.Dream
import dreams.ui.SectionAdapter
import com.ralveria.dasbible.module.directory.view.dp
import ads.AdCallback
import app.util2.isActivityActive
import app.util2.setGlobalDebouncedClickListener

class InterpretDreamsDetailsActivity : BaseActivity<DreamsDetailsBinding>() {
    /**
     * Returns the shared inflater object instead of allocating a new lambda per activity.
     */
    override fun getBindingInflater(): (LayoutInflater) -> DreamsDetailsBinding = DreamsBindingInflater

    private var dream: Dream? = null
    /**
     * The callback receives the tapped row's adapter position, which is kept and later used to
     * unlock that same row.
     */
    private val sectionAdapter = SectionAdapter { positionInAdapter ->
        showSectionRewardAd(positionInAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataReporter.reportEvent("dream_page_topic_show")
        // A missing or non-Dream extra yields null, and bindDream then binds nothing but the back
        // button.
        dream = intent.getSerializableExtra(EXTRA_DREAM) as? Dream

        bindDream()
        // Preloads the same ad unit that showSectionRewardAd later shows.
        AdManager.loadRewardVideoAd2(this, "WB_Dream_REW")
    }

    private fun bindDream() = with(viewBinding) {
        ivDreamsListBack.setGlobalDebouncedClickListener { onBackClick(it) }

        dream?.let { currentDream ->
            tvDreamsListTitle.text = currentDream.title
            Glide.with(this@InterpretDreamsDetailsActivity).load(currentDream.image_url)
                .placeholder(R.drawable.interpret_dreams_default_small)
                .error(R.drawable.interpret_dreams_default_small)
                .transform(CenterCrop(), RoundedCorners(15.dp())).into(ivDreamsDetailsPhoto)
            tvDreamsDetailsSubtitle.text = currentDream.subtitle
            rvDreamsDetailsList.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(
                    this@InterpretDreamsDetailsActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                adapter = sectionAdapter
                addItemDecoration(DreamSectionSpacingDecoration())
            }
            // Sections are supplied only after the layout manager, adapter and spacing decoration
            // are attached.
            sectionAdapter.setSections(currentDream.sections)
        }
    }

    private fun onBackClick(view: View) {
        DataReporter.reportEvent("dream_page_topic_back_click")
        finish()
    }

    private fun showSectionRewardAd(positionInAdapter: Int) {
        // An unknown position reports an empty title instead of null.
        DataReporter.reportWithParams(
            "dream_page_topic_AD_click",
            from = sectionAdapter.getSection(positionInAdapter)?.title ?: ""
        )
        AdManager.showRewardVideoAd2(
            this,
            "WB_Dream_REW",
            object : AdCallback() {
                // Each show creates a new callback, so a reward earned in one ad never unlocks a
                // different section.
                private var rewarded = false
                override fun onAdClosed() {
                    super.onAdClosed()
                    // Unlock the section only if the reward was earned before closing
                    if (rewarded) sectionAdapter.markUnlocked(positionInAdapter)
                }

                override fun onUserEarnedReward() {
                    super.onUserEarnedReward()
                    rewarded = true
                }

                override fun onAdFailed() {
                    super.onAdFailed()
                    // Skips the toast when the activity is no longer active, because the failure
                    // can arrive after the user has left.
                    if (!this@InterpretDreamsDetailsActivity.isActivityActive()) return
                    Toast.makeText(
                        this@InterpretDreamsDetailsActivity,
                        R.string.show_reward_ad_fail,
                        Toast.LENGTH_LONG
                    ).show()
                }
            },
            lifecycle
        )
    }

    companion object {
        const val EXTRA_DREAM = "extra_dream"

        @JvmStatic
        fun start(context: Context, dream: Dream) {
            val intent = Intent(context, InterpretDreamsDetailsActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs NEW_TASK, because there
                // is no existing task to launch into.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The dream travels as a Serializable extra, matching getSerializableExtra in
                // onCreate.
                putExtra(EXTRA_DREAM, dream)
            }
            context.startActivity(intent)
        }
    }
}
