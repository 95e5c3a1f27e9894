/*
 * Hosts the mine screen. start launches this activity from any non-null context. onCreate sets the
 * layout and, on a fresh launch only, adds a MineFragment into mine_container under the tag
 * "mine".
 */
package com.ralveria.dasbible.module.mine.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.ActivityMineBinding

class MineActivity : BaseActivity<ActivityMineBinding>() {

    companion object {
        fun start(context: Context?) {
            // A null context is ignored, so callers need no null check of their own.
            if (context == null) return
            context.startActivity(Intent(context, MineActivity::class.java))
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityMineBinding =
        ActivityMineBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine)

        val mineFragment = MineFragment()
        // Adding only when savedInstanceState is null avoids a duplicate fragment after rotation
        // or process restore, because the fragment manager re-creates the fragment it already
        // holds.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.mine_container, mineFragment, "mine")
            commit()
        }
    }

}
