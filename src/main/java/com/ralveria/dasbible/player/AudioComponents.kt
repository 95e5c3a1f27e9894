/*
 * Holds one shared set of Media3 audio objects, each built lazily on first use: a database
 * provider, an on-disk audio cache, a download manager, a plain player and a cache-backed player.
 * The download manager and the cached player use the same SimpleCache and database provider, so
 * audio a download has stored can be played from disk. The plain player plays bundled raw
 * resources through small helpers that drop any exception the player throws.
 */
package com.ralveria.dasbible.player

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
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
import androidx.media3.database.StandaloneDatabaseProvider
import java.io.File

class AudioComponents{
	companion object {
		/**
		 * This is read when the companion is first used, so BibleApplication.applicationInstance
		 * must already be set before any member of AudioComponents is touched.
		 */
		private val cacheDir = BibleApplication.applicationInstance.cacheDir

		private val databaseProviderLazy = lazy { createDatabaseProvider() }

		private val audioCacheLazy = lazy { createAudioCache() }

		private val downloadManagerLazy = lazy { createDownloadManager() }

		private val plainPlayerLazy = lazy { createPlainPlayer() }

		private val cachedPlayerLazy = lazy { createCachedPlayer() }

		/**
		 * The total length comes from the cache metadata for the url. When no length is recorded
		 * it is not positive, and the url counts as uncached. Otherwise every byte must be
		 * present: a length of 5000 needs bytes 0 to 4999.
		 */
		fun isUrlCached(url: String) = ContentMetadata.getContentLength(audioCache.getContentMetadata(url))
			.let { length -> length > 0 && audioCache.isCached(url, 0, length) }

		private val audioCache: SimpleCache
			get() = audioCacheLazy.value

		private val exoPlayerDbProvider
			get() = databaseProviderLazy.value

		val player
			get() = cachedPlayer

		val downloadManager
			get() = downloadManagerLazy.value

		val plainPlayer
			get() = plainPlayerLazy.value

		private val cachedPlayer
			get() = cachedPlayerLazy.value

		fun stop2() {
			// Exceptions from the player are caught and dropped, and the first call also builds
			// the plain player.
			runCatching { plainPlayer.stop() }
		}

		fun play2() {
			runCatching { plainPlayer.play() }
		}

		fun pause2() {
			runCatching { plainPlayer.pause() }
		}

		fun playRawResource(resourceId:Int,loop:Boolean = false){
			runCatching {
				plainPlayer.run {
					// Stopping first drops the previous item before the new one is set.
					// playWhenReady then starts playback as soon as prepare finishes.
					stop()
					playWhenReady = true
					val settings = Player.REPEAT_MODE_OFF
					val mask = if(loop.not()) Player.REPEAT_MODE_ONE else settings
					val uri = RawResourceDataSource.buildRawResourceUri(resourceId)
					setMediaItem(MediaItem.fromUri(uri))
					repeatMode = mask
					prepare()
				}
			}
		}

		/**
		 * Downloads write into the same cache that the cached player reads. The Runnable::run
		 * executor runs each task on the thread that submits it.
		 */
		private fun createDownloadManager() = DownloadManager(
			BibleApplication.applicationInstance,
			exoPlayerDbProvider,
			audioCache,
			DefaultHttpDataSource.Factory(),
			Runnable::run
		).apply {
			// At most three downloads run at once, and they wait until a network connection is
			// available.
			maxParallelDownloads = 3
			requirements = Requirements(Requirements.NETWORK)
		}

		private fun createDatabaseProvider() = StandaloneDatabaseProvider(BibleApplication.applicationInstance)

		/**
		 * NoOpCacheEvictor never removes entries, so the audio directory keeps growing.
		 * SimpleCache allows one instance per directory, and the lazy holder keeps it to one.
		 */
		private fun createAudioCache() = SimpleCache(
			File(cacheDir.path + "/audio"),
			NoOpCacheEvictor(),
			exoPlayerDbProvider
		)

		private fun createPlainPlayer() = ExoPlayer.Builder(BibleApplication.applicationInstance)
			.build()

		// Player whose media is read through the on-disk audio cache
		private fun createCachedPlayer(): ExoPlayer {
			val cacheDataSourceFactory = DefaultMediaSourceFactory(BibleApplication.applicationInstance)
				.setDataSourceFactory(
					CacheDataSource.Factory().run {
					setCache(audioCache)
					setUpstreamDataSourceFactory(
						DefaultHttpDataSource.Factory()
					)
					// If the cache fails, the data source reads straight from the HTTP upstream
					// instead of failing playback.
					setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
				}
				)
			val builder = ExoPlayer.Builder(BibleApplication.applicationInstance)
			return builder.setMediaSourceFactory(cacheDataSourceFactory).build()
		}
	}
}
