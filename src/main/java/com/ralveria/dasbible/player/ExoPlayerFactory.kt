/*
 * Keeps process-wide media objects that are created on first use from the application context: a
 * database provider, an unbounded on-disk audio cache, a streaming player that reads through that
 * cache with HTTP as upstream, a download manager filling the same cache, and a separate player
 * for bundled raw resources. Because streaming and downloads share one cache and database, audio
 * that has been downloaded is later read from disk. The local-playback helpers discard any
 * exception the player throws.
 */
package com.ralveria.dasbible.player

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.ralveria.dasbible.BibleApplication
import java.io.File
import java.util.concurrent.Executor

class ExoPlayerFactory {
    companion object {
        private val cacheDir = BibleApplication.app.cacheDir
        private val dbDelegate = lazy {
            StandaloneDatabaseProvider(
                BibleApplication.app
            )
        }
        private val db: StandaloneDatabaseProvider
            get() = dbDelegate.value


        /**
         * Media3 allows only one SimpleCache per directory, so this lazy must stay its sole
         * creator; NoOpCacheEvictor means entries are never removed to free space.
         */
        private val cacheDelegate = lazy {
            SimpleCache(
                File(cacheDir.path + "/audio"),
                NoOpCacheEvictor(),
                db
            )
        }
        private val cache: SimpleCache
            get() = cacheDelegate.value

        /**
         * First access also creates the cache and database that this player depends on.
         */
        private val playerDelegate = lazy {
            ExoPlayer.Builder(BibleApplication.app)
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(BibleApplication.app)
                        .setDataSourceFactory(
                            CacheDataSource.Factory()
                                .setCache(cache)
                                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                        )
                ).build()
        }
        private val player: ExoPlayer
            get() = playerDelegate.value

        fun playerInstance(): ExoPlayer {
            return player
        }

        /**
         * Downloads are written into the same cache the streaming player reads; the executor runs
         * each task on whichever thread hands it over.
         */
        private val downloadManagerDelegate = lazy {
            DownloadManager(
                BibleApplication.app,
                db,
                cache,
                DefaultHttpDataSource.Factory(),
                Executor(Runnable::run)
            ).apply {
                maxParallelDownloads = 3
                requirements = Requirements(Requirements.NETWORK)
            }
        }

        val downloadManager: DownloadManager
            get() {
                return downloadManagerDelegate.value
            }

        private val localPlayerDelegate = lazy { ExoPlayer.Builder(BibleApplication.app).build() }
        val localPlayer: ExoPlayer
            get() {
                return localPlayerDelegate.value
            }

        /**
         * Stops the current item first; with once false the item repeats indefinitely, and with
         * once true it plays a single time.
         */
        fun playLocal(res: Int, once: Boolean = false) {
            runCatching {
                localPlayer.apply {
                    stop()
                    playWhenReady = true
                    setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(res)))
                    repeatMode = if (once) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ONE
                    prepare()
                }
            }.exceptionOrNull()

        }
        /**
         * Uses the URL as cache key, which is the default key CacheDataSource uses; an unset or
         * zero stored length gives false, otherwise every byte from 0 to that length must be
         * present.
         */
        fun isCached(url: String) = ContentMetadata.getContentLength(cache.getContentMetadata(url))
            .let { length -> length > 0 && cache.isCached(url, 0L, length) }
        /**
         * Touching localPlayer here creates it if it does not exist yet, and any exception is
         * dropped.
         */
        fun stopLocal() {
            runCatching { localPlayer.stop() }.exceptionOrNull()
        }
        fun pauseLocal() {
            runCatching { localPlayer.pause() }.exceptionOrNull()
        }
        fun resumeLocal() {
            runCatching { localPlayer.play() }.exceptionOrNull()
        }
    }
}
