package app.process

/**
 * Called once at the end of BibleApplication.onCreate in every process. Nothing in the app names
 * work for it, so it starts nothing.
 */
object ProcessStarter {
    fun start() {}
}
