/*
 * Plays a video from a raw resource inside an inflated layout and covers it with a still image
 * until the first frame renders. XML attributes can set a default video and its first and last
 * frame images, which playRawResource passes to loadRawVideo. Callers can also pass their own IDs.
 * loadRawVideo prepares the player but leaves it paused, so play must be called afterwards, and
 * playComplete fires when playback ends.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.util2.logDebug
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class VideoRawPlayView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) :FrameLayout(context, attrs, defStyleAttr){
    /**
     * -1 means unset, and the checks below treat any negative ID as absent.
     */
    private var rawRes =-1
    private var firstFrameRes = -1
    private var lastFrameRes  = -1
    private val firstFrame: ImageView
    private val playerView: PlayerView?
    val player: ExoPlayer
    private var playerListener: Player.Listener? = null

    init {
        val application = BibleApplication.instance
        val trackSelector = DefaultTrackSelector(BibleApplication.instance)
        // The player is built once per view from the application instance, not from the view's
        // context.
        player = ExoPlayer.Builder(application).setTrackSelector(trackSelector).build()
        LayoutInflater.from(context).inflate(R.layout.view_video_raw_play, this, true)
        playerView = findViewById(R.id.playerView)
        firstFrame = findViewById(R.id.first_frame)
        if (attrs != null){
            context.obtainStyledAttributes(attrs, R.styleable.VideoRawPlayView).apply {
                rawRes = this.getResourceId(R.styleable.VideoRawPlayView_raw_id, -1)
                firstFrameRes = this.getResourceId(R.styleable.VideoRawPlayView_first_frame, -1)
                lastFrameRes  = this.getResourceId(R.styleable.VideoRawPlayView_last_frame, -1)
                recycle()
            }
        }

    }

    fun releasePlayer(){
        player?.apply {
            setPlayWhenReady(false)
            stop()
            clearMediaItems()
            release()
        }
    }
    /**
     * Shows the last-frame image on the cover, or hides the cover when no last frame was
     * configured.
     */
    fun showLastFrame() {
        if (lastFrameRes < 0) {
            firstFrame.visibility = View.GONE
        } else {
            firstFrame.setImageResource(lastFrameRes)
            firstFrame.visibility = View.VISIBLE
        }
    }

    fun loadRawVideo(rawId: Int, frameRes: Int){
        if (frameRes < 0) {
            firstFrame.visibility = View.GONE
        } else {
            firstFrame.setImageResource(frameRes)
            firstFrame.visibility = View.VISIBLE
        }
        // Without a valid video, the cover image is still updated but the player is left
        // untouched.
        if (rawId < 0) {
            logDebug({ "invalid video resource" })
            return
        }


        val mediaItem =MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(rawId))
        logDebug({ "media = $mediaItem" })
        player!!.setMediaItem(mediaItem)
        player!!.setPlayWhenReady(false)
        playerView?.player = player
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Removing the previous listener stops repeated loads from stacking callbacks on the same
        // player.
        playerListener?.let { player.removeListener(it) }
        playerListener = object : Player.Listener {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                firstFrame.visibility = View.GONE
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 4 is Player.STATE_ENDED, so playComplete runs once the video finishes.
                if (playbackState == 4) {
                    playComplete?.invoke()
                }
            }
        }
        player.addListener(playerListener!!)
        // prepare starts loading, but because playWhenReady is false the video stays paused until
        // play is called.
        player.prepare()
    }

    fun playRawResource() {
        loadRawVideo(rawRes, firstFrameRes)
    }

    /**
     * This is read when playback ends, so it can be set or replaced after loading.
     */
    var playComplete: (()->Unit)? =null

    fun play() {
        player?.play()
    }
}
