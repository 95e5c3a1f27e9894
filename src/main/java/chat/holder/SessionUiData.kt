/*
 * Holds one session row for display: a numeric type, its text, and an optional network bean.
 */
package chat.holder

import com.ralveria.dasbible.module.chat.model.SessionNetBean

data class SessionUiData(
    var type: Int = 0,
    var content: String = "",
    var data: SessionNetBean? = null,
) {
    override fun toString(): String {
        return "SessionUIData(type=$type, content=$content, data=$data)"
    }
}
