package com.ralveria.dasbible.base

/** Supplies the "NewUserTracker" tag. */
object TagProvider : () -> String {
    /**
     * Returns the same constant tag on every call.
     */
    override fun invoke(): String = "NewUserTracker"
}
