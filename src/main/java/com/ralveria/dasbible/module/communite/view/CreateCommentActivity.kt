package com.ralveria.dasbible.module.communite.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.databinding.ActivityCreateCommentBinding
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.module.communite.data.UserInfoSimple

/** Answers one prayer request ("to help"): shows the post, then sends the comment written under it. */
class CreateCommentActivity : BaseActivity<ActivityCreateCommentBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityCreateCommentBinding
        = ActivityCreateCommentBinding::inflate

    private val viewModel by viewModels<CommunityViewModel>()

    companion object {
        fun start(activity: Activity?, from: String, postId: Int) {
            activity ?: return
            activity.startActivity(
                Intent(activity, CreateCommentActivity::class.java).putExtra("from", from).putExtra("postId", postId)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.loadingLayout.visibility = View.VISIBLE
        viewBinding.etComment.doAfterTextChanged { viewBinding.textCount.text = "${it?.length ?: 0}" }
        viewBinding.ivBack.setGlobalDebouncedClickListener { onBackPressed() }
        viewBinding.ivSubmit.setGlobalDebouncedClickListener {
            viewModel.createComment(viewBinding.etComment.text?.toString())
        }
        viewModel.currentPost.observe(this) { post ->
            post ?: return@observe
            viewBinding.loadingLayout.visibility = View.GONE
            UserInfoSimple.glidedLoadAvant(viewBinding.userAvant, post.userImageOrDefault())
            viewBinding.userName.text = post.userName
            viewBinding.tvPostContent.setText(post.content)
            post.createTime?.let { viewBinding.createTime.text = DateUtils.getRelativeTimeSpanString(it) }
            viewModel.postShow()
        }
        // 1 sent, -1 the server did not take it, -2 no post to answer.
        viewModel.commentResult.observe(this) { result ->
            when (result) {
                1 -> {
                    LiveEventBus.post("create_comment", 1)
                    Toast.makeText(this, R.string.success_send, Toast.LENGTH_SHORT).show()
                    finish()
                }
                -1 -> CommunityHelpDialog.show(this, 0)
                -2 -> {
                    Toast.makeText(this, R.string.no_help_anyone, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
        viewModel.refreshPost(intent.getIntExtra("postId", -1))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (viewBinding.etComment.text.isNullOrBlank()) {
            super.onBackPressed()
            return
        }
        CommunityHelpDialog.show(this, 2, CommunityHelpDialog.TO_HELP_TYPE, onResult = { finish() })
    }
}
