/*
 * Fixing the element type lets Gson parse a top-level JSON array from this class alone.
 */
package com.ralveria.dasbible.module.chat.model

import java.util.ArrayList

class ChatListArrayBean : ArrayList<ChatListArrayBeanItem>()
