package com.ralveria.dasbible.module.communite.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.databinding.ActivityUserInfoEditBinding
import com.ralveria.dasbible.databinding.ItemAvatarBinding
import com.ralveria.dasbible.module.communite.data.UserInfoSimple

/**
 * Edits the local profile: the user picks one of the offered avatars and types a name; posting
 * saves both to UserInfoSimple and closes the screen. A blank name keeps the old one.
 */
class UserInfoEditActivity : BaseActivity<ActivityUserInfoEditBinding>() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, UserInfoEditActivity::class.java))
        }
    }

    private val avants = UserInfoSimple.userAvantArray()
    private var selected = UserInfoSimple.userAvant

    override fun getBindingInflater(): (LayoutInflater) -> ActivityUserInfoEditBinding = ActivityUserInfoEditBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.run {
            UserInfoSimple.glidedLoadAvant(ivCurrentAvant, selected)
            etName.setText(UserInfoSimple.userName)
            ivBack.setOnClickListener { finish() }
            deleteIv.setOnClickListener { etName.setText("") }
            editIv.setOnClickListener { etName.requestFocus() }
            tvPost.setOnClickListener { save() }
            confirm.setOnClickListener { save() }
            rvImageList.layoutManager = GridLayoutManager(this@UserInfoEditActivity, 5)
            rvImageList.adapter = AvantAdapter()
        }
    }

    private fun save() {
        val name = viewBinding.etName.text.toString().trim()
        if (name.isNotEmpty()) UserInfoSimple.saveName(name)
        UserInfoSimple.saveAvant(selected)
        finish()
    }

    private inner class AvantAdapter : RecyclerView.Adapter<AvantAdapter.Holder>() {
        inner class Holder(val item: ItemAvatarBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = avants.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val avant = avants[position]
            UserInfoSimple.glidedLoadAvant(holder.item.avant, avant)
            holder.item.select.visibility = if (avant == selected) View.VISIBLE else View.INVISIBLE
            holder.item.root.setOnClickListener {
                selected = avant
                UserInfoSimple.glidedLoadAvant(viewBinding.ivCurrentAvant, selected)
                notifyDataSetChanged()
            }
        }
    }
}
