/*
 * Base for items that carry an integer priority, fixed at construction.
 */
package app.ads6

abstract class PrioritizedItem(val priority:Int)
