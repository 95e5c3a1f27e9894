/*
 * Gives a concrete, non-generic list type for comment items. Every override only forwards to
 * ArrayList, so it behaves exactly like a plain list.
 */
package com.ralveria.dasbible.module.communite.data

class CommentNetArray : ArrayList<CommentNetItem>() {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): CommentNetItem {
        return super.removeAt(index)
    }

    /**
     * remove and contains use data-class equality, so a comment with identical fields matches.
     */
    override fun remove(element: CommentNetItem): Boolean {
        return super.remove(element)
    }

    override fun contains(element: CommentNetItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: CommentNetItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CommentNetItem): Int {
        return super.lastIndexOf(element)
    }
}
