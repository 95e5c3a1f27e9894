package com.ralveria.dasbible.module.read.share

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.reader.awaitMain
import app.reader.clockAtNow
import app.reader.tap
import com.ralveria.dasbible.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A verse becomes a card image that is shared through the FileProvider. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareBibleActivityTest {
    @Test
    fun rendersAndSharesTheCard() {
        clockAtNow()
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareBibleActivity::class.java)
            .putExtra(ShareBibleActivity.KEY_TITLE, "John 1:4")
            .putExtra(ShareBibleActivity.KEY_CONTENT, "In him was life; and the life was the light of men.")
        val activity = Robolectric.buildActivity(ShareBibleActivity::class.java, intent).setup().visible().get()
        awaitMain { activity.viewBinding.shareContent.height > 0 }
        assertEquals("In him was life; and the life was the light of men.",
            activity.findViewById<TextView>(R.id.tvBibleContent)!!.text.toString())
        assertNotNull(activity.generateShareImage())
        tap(activity.viewBinding.ivMore)
        var started: Intent? = null
        awaitMain { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.ralveria.dasbible.fileprovider", (send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))!!.authority)
    }
}
