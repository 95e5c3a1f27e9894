/*
 * Hosts the privacy guide screen. It installs the system splash screen before super.onCreate,
 * which the splash library requires. Then it chooses the fragment by a cloud config integer and
 * starts loading quote data.
 */
package com.ralveria.dasbible.module.guide.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import app.quote.QuoteHelper
import app.splash.PrivacyGuideFragment
import app.splash.SplashPrivacyGuideFragment
import database.ActivityHelper
import analytics.CloudConfigure
import ui.binding.ActivityPrivacySplashBinding

@SuppressLint("CustomSplashScreen")
class PrivacyGuideActivity : BaseActivity<ActivityPrivacySplashBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> ActivityPrivacySplashBinding = ActivityPrivacySplashBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)

        ActivityHelper.setUp(this)

        // A value of 2, which is also the default, selects SplashPrivacyGuideFragment. Any other
        // value selects PrivacyGuideFragment.
        val type = CloudConfigure.getInt("use_splash_style_placeholder", 2)
        supportFragmentManager.beginTransaction().replace(
            R.id.fcvRoot, if (2 == type) SplashPrivacyGuideFragment() else PrivacyGuideFragment()
        ).commit()

        initServices()
    }

    fun initServices() {
        // Uses the application instance rather than this activity.
        QuoteHelper.loadQuoteData(BibleApplication.getInstance())
    }
}
