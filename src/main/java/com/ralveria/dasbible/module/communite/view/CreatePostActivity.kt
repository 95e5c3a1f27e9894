package com.ralveria.dasbible.module.communite.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.databinding.ActivityCreatePostBinding
import com.ralveria.dasbible.module.communite.CommunityViewModel

/** Writes a prayer request ("get help"): the text goes to the server, then into community.db. */
class CreatePostActivity : BaseActivity<ActivityCreatePostBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityCreatePostBinding
        = ActivityCreatePostBinding::inflate

    private val viewModel by viewModels<CommunityViewModel>()

    companion object {
        fun start(activity: Activity?, from: String) {
            activity ?: return
            activity.startActivity(Intent(activity, CreatePostActivity::class.java).putExtra("from", from))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.etPost.doAfterTextChanged { viewBinding.textCount.text = "${it?.length ?: 0}" }
        viewBinding.ivBack.setGlobalDebouncedClickListener { onBackPressed() }
        viewBinding.tvPost.setGlobalDebouncedClickListener {
            viewModel.createPost(viewBinding.etPost.text?.toString())
        }
        // The local row id arrives on success, -1 when the server did not take the post.
        viewModel.postResult.observe(this) { result ->
            if (result > 0) {
                Toast.makeText(this, R.string.success_send, Toast.LENGTH_SHORT).show()
                finish()
            } else if (result < 0) {
                CommunityHelpDialog.show(this, 0)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (viewBinding.etPost.text.isNullOrBlank()) {
            super.onBackPressed()
            return
        }
        CommunityHelpDialog.show(this, 1, CommunityHelpDialog.GET_HELP_TYPE, onResult = { finish() })
    }
}
