package community

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.util2.HttpClient
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.communite.CommunityDatabase
import com.ralveria.dasbible.module.communite.CommunityHttp
import com.ralveria.dasbible.module.communite.CommunityViewModel
import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.CommentNetArray
import com.ralveria.dasbible.module.communite.data.PostNetArray
import com.ralveria.dasbible.module.communite.view.CommunityListActivity
import com.ralveria.dasbible.module.communite.view.CreateCommentActivity
import com.ralveria.dasbible.module.communite.view.CreatePostActivity
import com.ralveria.dasbible.module.main.MainActivity
import app.reader.awaitMain
import app.reader.tap
import community.LocalServer.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AppServer

/** The community's posts and comments, kept by the local server and community.db. */
@RunWith(AppTestRunner::class)
class CommunityTest {
    private lateinit var server: AppServer
    private val dao get() = CommunityDatabase.getInstance().dao()

    @Before
    fun setUp() {
        server = LocalServer.start()
        io { CommunityDatabase.getInstance().clearAllTables() }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun readsPostsFromTheServer() {
        io { CommunityHttp.fetchPost() }
        assertEquals(4, io { dao.getLatestPostRemoteId() })
        assertEquals("Please pray for my mother, who is in hospital this week.", io { dao.getFirstUnshownPost() }?.content)
    }

    @Test
    fun writesAPostAndACommentAndSeesThemBack() {
        val create = Robolectric.buildActivity(CreatePostActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.et_post)!!.setText("Please pray for our town.")
        LocalServer.click(create.findViewById<View>(R.id.tv_post)!!)
        LocalServer.waitFor { create.isFinishing }
        val localId = ViewModelProvider(create)[CommunityViewModel::class.java].postResult.value!!
        assertEquals(5, io { dao.getPostById(localId) }?.remoteId)
        val posts = io { HttpClient.postTyped("/wcvly/phnoqon/qull", hashMapOf<String, Any?>("pcgWc" to 4), PostNetArray::class.java) }
        assertEquals("Please pray for our town.", posts?.single()?.content)
        // The user's own post is listed in the help history, under "My helpers".
        val history = Robolectric.buildActivity(CommunityListActivity::class.java).setup().get()
        val mine = ViewModelProvider(history)[CommunityViewModel::class.java].myHelpers
        LocalServer.waitFor { mine.value != null }
        assertEquals(listOf("Please pray for our town."), mine.value!!.map { it.content })

        io { CommunityHttp.fetchPost() }
        val target = io { dao.getFirstUnshownPost() }!!
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCommentActivity::class.java).putExtra("postId", target.id)
        val comment = Robolectric.buildActivity(CreateCommentActivity::class.java, intent).setup().get()
        LocalServer.waitFor { comment.findViewById<EditText>(R.id.tv_post_content)!!.text.isNotEmpty() }
        assertEquals(target.content, comment.findViewById<EditText>(R.id.tv_post_content)!!.text.toString())
        comment.findViewById<EditText>(R.id.et_comment)!!.setText("Praying with you.")
        LocalServer.click(comment.findViewById<View>(R.id.iv_submit)!!)
        LocalServer.waitFor { comment.isFinishing }
        val comments = io {
            HttpClient.postTyped("/wcvly/phnoqon/kyoth/wtkk", hashMapOf<String, Any?>("pcgWc" to 3), CommentNetArray::class.java)
        }
        assertEquals("Praying with you.", comments?.single()?.content)
        // Locally the comment is kept under its post, which comes first among the posts the user helped.
        assertEquals(listOf("Praying with you."), io { dao.getPostCommentsMapByPostId(target.id) }.keys.map { it.content })
        assertEquals(target.id, io { dao.getOperatedPosts() }.first().id)
    }

    @Test
    fun theTabTellsTheHelpLeftToday() {
        io { CommunityViewModel().countInc(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<View>(R.id.main_bottom_tab_tv5).parent as View)
        val toHelp = { main.findViewById<TextView>(R.id.to_help_remaining)?.text.toString() }
        awaitMain { toHelp().endsWith("remaining") }
        // A day gives 5 to help and 2 to ask for help (the config's defaults); one to-help is used.
        assertEquals("4 remaining", toHelp())
        assertEquals("2 remaining", main.findViewById<TextView>(R.id.get_help_remaining)!!.text.toString())
    }

    @Test
    fun aRefusedUploadGivesNoId() {
        // The server answers a blank comment with code 400, so the envelope carries no data.
        val id = io { CommunityHttp.uploadComment(CommentItem(0, "Ruth", null, "   ")) }
        assertEquals(0, id)
        assertTrue(io { dao.getAllComments() }.isEmpty())
    }
}
