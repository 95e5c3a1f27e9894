/*
 * A home-screen card that inflates its own layout and restyles itself by a numeric state.
 * applyState first clears the animation and tint, then sets title, subtitle, background and icons
 * for states 0 to 3. After that, for guests, it overrides the background, jump icon, text sizes
 * and colors. setJumpListener wires clicks on the card background, and setSubTitleStr lets callers
 * replace the subtitle after a state has been applied.
 */
package com.ralveria.dasbible.module.home.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.ralveria.dasbible.R
import qd.GameState
import xd.UiUtils

class HomeJumpCardView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defaultStyle: Int = 0
) : ConstraintLayout(context, attr, defaultStyle) {

    private val ivBgIcon: ImageView
    private val tvTitle: TextView
    private val tvSubTitle: TextView
    private val ivJumpIcon: ImageView
    private val cardBg: ViewGroup
    private val lottie: LottieAnimationView

    companion object {
        const val MODE_DEFAULT = 0
    }


    init {
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout,
        // and the findViewById calls below depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.layout_home_jump_card, this, true)
        ivBgIcon = findViewById(R.id.card_bg_icon)
        tvTitle = findViewById(R.id.card_text)
        tvSubTitle = findViewById(R.id.item_text)
        ivJumpIcon = findViewById(R.id.iv_card_jump_icon)
        cardBg = findViewById(R.id.clBG)
        lottie = findViewById(R.id.red_bag_lottie)

    }

    fun applyState(state: Int, isGuest: Boolean) {
        // These resets stop state 0's animation and tint from carrying over when a later call uses
        // another state. A state outside 0 to 3 matches no branch, so only these resets and the
        // guest block apply.
        lottie.isVisible = false
        cardBg.backgroundTintList = null
        when (state) {
            0 -> {
                tvTitle.setText(R.string.sheepgame)
                tvTitle.setTextColor(Color.BLACK)
                tvTitle.textSize = 16f
                tvSubTitle.run {
                    textSize = 8f//副标题
                    setText(R.string.gc_quiz_card_1_3) //副标题
                    setTextColor(Color.BLACK)//副标题颜色
                }
                cardBg.run {
                    setBackgroundResource(R.drawable.shape_r18_c_ffc85b)
                    backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFC85B"))
                }//背景色
                ivBgIcon.setImageResource(R.drawable.ic_card_quiz_1) //背景
                ivJumpIcon.setImageResource(R.drawable.ic_jump_sheep) //跳转icon
                lottie.isVisible = true
            }

            // For guests this branch sets a background and jump icon, but the guest block after
            // the when sets the background again and a different jump icon, so the guest look
            // wins.
            1 ->{
                cardBg.setBackgroundResource(R.drawable.shape_r18_c_ff8080)//背景色
                tvTitle.setText(R.string.gc_quiz_card_1_1) //标题
                ivBgIcon.setImageResource(if(isGuest) R.drawable.ic_quiz_no_1 else R.drawable.duotone_trophy) //背景
                ivJumpIcon.setImageResource(2131231606) //跳转icon
                if (isGuest) {
                    cardBg.setBackgroundResource(R.drawable.shape_r18_c_c7c3ff)//背景色
                    ivJumpIcon.setImageResource(2131231606) //跳转icon
                }
            }

            2 ->{
                cardBg.setBackgroundResource(R.drawable.shape_r18_c_08c6bc)//背景色
                tvTitle.setText(R.string.gc_quiz_card_1_2) //标题
                ivBgIcon.setImageResource(if(isGuest) R.drawable.ic_quiz_no_2 else R.drawable.ic_pray) //背景
                ivJumpIcon.setImageResource(R.drawable.ic_jump_to) //跳转icon
            }

            // State 3 is the only branch besides 0 that sets the subtitle. States 1 and 2 keep
            // whatever subtitle an earlier call or setSubTitleStr left.
            3 -> {
                cardBg.setBackgroundResource(R.drawable.bg_empty_default)//背景色
                tvTitle.setText(2131952288) //标题
                ivBgIcon.setImageResource(if(isGuest) 2131231621 else 2131231620) //背景
                ivJumpIcon.setImageResource(2131231610) //跳转icon
                // The subtitle is a formatted string with GameState.count passed as its argument,
                // read at the moment applyState runs.
                tvSubTitle.text = context.getString(2131952089, GameState.count) //副标题
            }
        }

        // This runs after the when for every state. For guests it replaces the background, removes
        // the tint set by state 0 and swaps the jump icon. It also enlarges the title from 16 to
        // 22 and the subtitle from 8 to 12, while keeping the branch's text.
        if (isGuest) {
            cardBg.setBackgroundResource(R.drawable.shape_r18_c_c7c3ff)//背景色
            cardBg.backgroundTintList = null
            ivJumpIcon.setImageResource(R.drawable.ic_jump_start)
            tvTitle.setTextColor(Color.BLACK)
            tvTitle.textSize = 22f
            tvSubTitle.run {
                textSize = 12f
                setTextColor(Color.parseColor("#666666"))//副标题颜色
            }
        }

    }


    /**
     * Clicks are attached to cardBg rather than to this view itself, so only taps on the
     * background area trigger onClick.
     */
    fun setJumpListener(onClick: (View) -> Unit) {
        UiUtils.setClickListener(cardBg, onClick)
    }

    /**
     * This overwrites the subtitle set by applyState, and a later applyState with state 0 or 3
     * replaces it again.
     */
    fun setSubTitleStr(text:String){
        tvSubTitle.text = text
    }

}
