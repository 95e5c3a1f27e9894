package dao

/** The queries of the "chat" database (ChatDb); no caller in the app queries it. */
interface ChatDao
