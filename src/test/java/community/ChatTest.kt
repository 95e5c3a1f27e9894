package community

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.reader.ChapterFragment
import app.reader.ReadFragment
import app.reader.awaitMain
import app.reader.freshReader
import app.reader.tap
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.ViewModelProvider
import app.util2.CookieManagerJar
import app.util2.DataStoreHelper
import chat.ChatHttpUtil
import chat.ChatSession
import chat.ChatViewModel
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.chat.ChatActivity
import com.ralveria.dasbible.module.chat.ShareChatActivity
import com.ralveria.dasbible.module.chat.model.ChatNetPartData
import community.LocalServer.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import java.time.Duration
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Jobs 14 and 15: asking the chat from a verse (the reader's verse menu "Ask"), sharing the answer; the chat's error paths. */
@RunWith(AppTestRunner::class)
class ChatTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = LocalServer.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun askingGetsTheStreamedAnswerWhichSharesToTheSharePage() {
        val activity = chatFromAVerse()
        val viewModel = ViewModelProvider(activity)[ChatViewModel::class.java]
        activity.findViewById<EditText>(R.id.chat_input)!!.setText("What is the light of men?")
        LocalServer.click(activity.findViewById<View>(R.id.iv_send)!!)
        LocalServer.waitFor { viewModel.loading.value == false && !viewModel.chatRepo.isAnswering }
        val answer = viewModel.chatRepo.items.last { it.type == ChatSession.TYPE_ANSWER }
        assertEquals(0, answer.state)
        assertTrue(answer.content!!.startsWith("John 1:4 In him was life; and the life was the light of men."))

        // The history button opens the drawer with the session just asked.
        LocalServer.click(activity.viewBinding.historyButton)
        LocalServer.waitFor { (activity.viewBinding.drawerList.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.viewBinding.drawerLayout.computeScroll() // the drawer's slide, as a drawn frame runs it
        assertTrue(activity.viewBinding.drawerLayout.isDrawerVisible(activity.viewBinding.drawerList))

        // The finished answer's share button opens the share page with its text.
        val list = activity.viewBinding.messageList
        val shareButton = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.iv_share) }.last { it.isShown }
        LocalServer.click(shareButton)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShareChatActivity::class.java.name, intent.component?.className)
        val share = Robolectric.buildActivity(ShareChatActivity::class.java, intent).setup().get()
        assertEquals(answer.content, share.viewBinding.llContent.title.text.toString())
    }

    /** Opens the reader on Genesis 1 and picks "Ask" in verse 1's menu: the chat screen it starts. */
    private fun chatFromAVerse(): ChatActivity {
        freshReader()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Bible)
        val host = controller.setup().get()
        val reader = ReadFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, reader).commitNow()
        awaitMain { reader.childFragmentManager.fragments.any { it is ChapterFragment } }
        val page = reader.childFragmentManager.fragments.filterIsInstance<ChapterFragment>().first()
        val verses = page.requireView().findViewById<RecyclerView>(R.id.chapter_list)!!
        awaitMain { verses.childCount > 2 }
        verses.getChildAt(0).performLongClick()
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.chapter_popup_ll_ai)!!)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun anUnreachableServerMarksTheAnswerFailed() {
        LocalServer.pointAt("http://127.0.0.1:1")
        val viewModel = ChatViewModel()
        viewModel.sendQuestion("Who was Paul?")
        LocalServer.waitFor { viewModel.loading.value == false }
        assertEquals(4, viewModel.chatRepo.items.last().state)
    }

    @Test
    fun anExpiredLoginIsRenewedAndTheNextQuestionIsAnswered() {
        io {
            DataStoreHelper.putString("cookie", "sid=expired")
            DataStoreHelper.putLong("cookie_expiresAt", Long.MAX_VALUE)
        }
        val codes = ArrayList<Int>()
        val parts = ArrayList<String>()
        val ask = { io { ChatHttpUtil.postChatMessage("", "Who made the heaven and the earth?", null) { code, data ->
            codes.add(code)
            (data as? ChatNetPartData)?.content?.let { parts.add(it) }
        } } }
        ask()
        assertEquals(listOf(-1), codes)
        LocalServer.waitFor { io { DataStoreHelper.getString("cookie", null) } != "sid=expired" }
        assertNotEquals("sid=expired", io { DataStoreHelper.getString("cookie", null) })
        codes.clear()
        ask()
        assertTrue(codes.all { it == 0 })
        assertTrue(parts.joinToString("").startsWith("Genesis 1:1 In the beginning God created the heaven and the earth."))
    }

    @Test
    fun aLaterCookieKeepsTheStoredLogin() {
        val url = "http://127.0.0.1/".toHttpUrl()
        io {
            CookieManagerJar().saveFromResponse(url, listOf(Cookie.parse(url, "sid=one")!!))
            CookieManagerJar().saveFromResponse(url, listOf(Cookie.parse(url, "lang=en")!!))
        }
        assertEquals(listOf("sid=one", "lang=en"), io { CookieManagerJar().loadForRequest(url) }.map { "${it.name}=${it.value}" })
    }
}
