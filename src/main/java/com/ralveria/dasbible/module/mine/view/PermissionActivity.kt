/*
 * Shows a full-screen permission page whose toolbar title comes from mine_permission. Tapping the
 * clPrivacyPolicy row opens the system notification settings through NotificationPermissionHelper,
 * and the toolbar's left icon closes the page.
 */
package com.ralveria.dasbible.module.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.notifier.guide.notification.NotificationPermissionHelper
import app.util2.setDebouncedClickListener
import com.ralveria.dasbible.databinding.ActivityPermissionBinding

class PermissionActivity : BaseActivity<ActivityPermissionBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityPermissionBinding {
        return ActivityPermissionBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView needs viewBinding, so it runs after super.onCreate.
        initView()
    }

    private fun initView() {
        viewBinding.toolbar.setTitle(getString(R.string.mine_permission))
        viewBinding.clPrivacyPolicy.setDebouncedClickListener {
            NotificationPermissionHelper.openNotificationSettings(this)
        }
        // finish returns the user to whichever screen started this one.
        viewBinding.toolbar.onLeftIconClick = { finish() }
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
