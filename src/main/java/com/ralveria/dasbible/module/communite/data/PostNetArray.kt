/*
 * Named list of PostNetItem, a concrete type that keeps its element type at runtime.
 */
package com.ralveria.dasbible.module.communite.data

class PostNetArray : ArrayList<PostNetItem>()
