package com.ralveria.dasbible.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.guide.view.PrivacyGuideActivity

/**
 * Subclasses supply the binding inflater. viewBinding is valid only after onCreate.
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    abstract val bindingInflater: (LayoutInflater) -> T
    open fun isFullScreen(): Boolean = false
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    lateinit var viewBinding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated from saved state: restart the flow from the privacy guide
        if (savedInstanceState != null) {
            // onCreate keeps running after this, so content is still inflated and set before the
            // activity finishes.
            startActivity(Intent(this, PrivacyGuideActivity::class.java))
            finishAffinity()
        }
        viewBinding = bindingInflater.invoke(layoutInflater)
        setContentView(viewBinding.root)
        setupEdgeToEdge()
    }

    fun setupEdgeToEdge() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        
        // Full-screen pages also request dark status bar icons.
        val visibility = if (isFullScreen()) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        window.decorView.systemUiVisibility = visibility
        window.statusBarColor = getStatusBarColor()
        enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT), SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = statusBars.bottom
            val statusBarsHeight = statusBars.top

            // Padding only grows here, so a larger bottom padding from the layout is kept and
            // never reduced.
            if (navigationBars > view.paddingBottom) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars)
            }

            // Only layouts that contain this holder get it resized to the status bar height.
            findViewById<View>(R.id.statusBarHolder)?.let { holder ->
                val params = holder.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    params.height = statusBarsHeight
                    holder.layoutParams = params
                }
            }

            // Consumed, so child views receive no further insets.
            WindowInsetsCompat.CONSUMED
        }
    }
}
