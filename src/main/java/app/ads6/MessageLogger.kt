/*
 * Combines the ad load callback and the full-screen ad callback into one interface for type T.
 */
package app.ads6

interface MessageLogger<T : Any> : AdLoadCallback<T>, FullScreenAdCallback
