/*
 * Shows a floating action menu for one verse row, placed under its anchor view when there is room
 * and above it otherwise. showAt stores the verse, its current highlight and the book name in
 * fields, picks the side, and wires the copy, highlight, AI and share buttons. The highlight row
 * toggles between removing the stored highlight and opening a five-colour panel. bottomAnchored,
 * set by showAt, decides which panel the colours use. Picking a colour saves through
 * highlightRepository and refreshes the highlight row.
 */
package app.reader.widget

import analytics.DataReporter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.bible.Highlight
import app.bible.Row
import app.util2.dpToPx
import app.util2.gone
import app.util2.getLanguage
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.read.share.ShareBibleActivity

class ChapterPopupMenu(val context: Context) : PopupWindow(context) {
    /**
     * Set by the caller before a highlight action runs; while null, adding or removing a highlight
     * does nothing but the UI still changes.
     */
    var highlightRepository: HighlightRepository? = null
    /**
     * Run by the AI row before the popup closes; null means the row only dismisses.
     */
    var aiAction: (() -> Unit)? = null

    /**
     * These three fields are replaced on every showAt call and read later by the click handlers,
     * so a handler always acts on the most recently shown verse.
     */
    private var verse: Row? = null
    private var highlight: Highlight? = null
    private var bookName: String = ""

    private val contentView: View =
        LayoutInflater.from(context)
            .inflate(R.layout.layout_chapter_popup_item_menu, null)
    /**
     * Records which side showAt used, so addHighlight opens the colour panel that belongs to that
     * layout.
     */
    private var bottomAnchored: Boolean = true

    init {
        // A zero measure spec is MeasureSpec.UNSPECIFIED with size 0, so this gives the layout's
        // natural size, which showAt reads before anything is shown.
        contentView.measure(0, 0)
        // 设置PopupWindow的视图和属性
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 让外部可以点击关闭
    }


    /**
     * If neither the space below nor the space above the anchor fits the measured height, no
     * branch calls showAtLocation and the popup stays hidden, though the button listeners are
     * still bound.
     */
    fun showAt(anchor: View, data: Row, f: Highlight?, bookName: String = "") {
        verse = data
        highlight = f
        this.bookName = bookName

        // These sizes come from the measure in init, not from the current screen.
        val popupWidth = contentView.measuredWidth
        val popupHeight = contentView.measuredHeight

        // 相对目标 View 水平居中
        val xOffset = (anchor.width / 2 - popupWidth / 2)

        // 优先在下方显示，空间不足时显示在上方
        val location = IntArray(2)
        // Screen coordinates are needed because showAtLocation with NO_GRAVITY places x and y
        // relative to the window's screen origin.
        anchor.getLocationOnScreen(location)
        val anchorY = location[1]
        val anchorHeight = anchor.height

        val displayMetrics: DisplayMetrics =
            anchor.context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels


        // 限制 x，保证在屏幕内
        val finalX = (location[0] + xOffset).coerceIn(0, screenWidth - popupWidth)

        // Example: screen height 2000, anchor at y 1500 and height 100 gives bottomSpace 400; a
        // popup 450 tall then falls to the top branch.
        val bottomSpace = screenHeight - (anchorY + anchorHeight)
        val topSpace = anchorY

        if (bottomSpace >= popupHeight) {
            bottomAnchored = true
            // 底部显示
            contentView.findViewById<View>(R.id.chapter_popup_ll_bg).setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.chapter_popup_bottom_bg,
                    null
                )
            )
            // The y position is the anchor's bottom edge minus dpToPx(BibleApplication.instance,
            // 28f), so the popup overlaps the anchor by that amount instead of starting below it.
            showAtLocation(
                anchor, Gravity.NO_GRAVITY,
                finalX,
                anchorY + anchorHeight - dpToPx(BibleApplication.instance, 28f)
            )

        } else if (topSpace >= popupHeight) {
            // Only this branch calls gone on fl_top; the top layout therefore never uses that
            // panel except through bindColorItems(false).
            bottomAnchored = false
            contentView.findViewById<View>(R.id.chapter_popup_ll_bg).setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.chapter_popup_bg,
                    null
                )
            )
            // 顶部显示
            val fl_top = contentView.findViewById<View>(R.id.chapter_popup_fl_top)
            fl_top.gone
            // Re-measuring after the fl_top.gone call means the y offset uses the height as it is
            // now, not the value cached in init.
            contentView.measure(0, 0)
            showAtLocation(
                anchor, Gravity.NO_GRAVITY,
                finalX,
                anchorY - contentView.measuredHeight
            )
        }

        // Copy uses the data parameter captured here, whereas share reads the verse field.
        contentView.findViewById<View>(R.id.chapter_popup_ll_copy)
            .setGlobalDebouncedClickListener {
                // runCatching swallows any failure from the clipboard service; dismiss is inside
                // it, so on failure the popup stays open.
                runCatching {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("label", data.contentText)
                    )
                    if (isShowing) dismiss()
                }
            }

        // This must run after highlight has been set above, since it picks the label, icon and
        // click action from that field.
        updateHighlightButton()

        contentView.findViewById<View>(R.id.chapter_popup_ll_ai).apply {
            // The AI entry is only visible when getLanguage() returns "en".
            visibility = if ("en" == getLanguage()) View.VISIBLE else View.GONE
            setGlobalDebouncedClickListener {
                aiAction?.invoke()
                if (isShowing) dismiss()
            }
        }

        // The title uses bookName when non-empty and falls back to bookKey, followed by
        // chapterIndex:rowKey.
        contentView.findViewById<View>(R.id.chapter_popup_ll_share).setGlobalDebouncedClickListener {
            verse?.let {
                DataReporter.reportEvent("bible_verse_share_click")
                val bookTitle = if (this.bookName.isNotEmpty()) {
                    "${this.bookName} ${it.chapterIndex}:${it.rowKey}"
                } else {
                    "${it.bookKey} ${it.chapterIndex}:${it.rowKey}"
                }
                ShareBibleActivity.startWithContent(context, bookTitle, it.contentText, null)
                if (isShowing) dismiss()
            }
        }
    }

    /**
     * Also called from applyHighlightColor, so right after a colour is saved, the row switches to
     * the remove action.
     */
    fun updateHighlightButton() {
        val fl_highlight = contentView.findViewById<View>(R.id.chapter_popup_ll_highlight)
        if (highlight != null) {
            // 已高亮 -> 显示取消
            contentView.findViewById<AppCompatTextView>(R.id.chapter_popup_iv_highlight_title).text =
                fl_highlight.resources.getString(R.string.cancel_highlight)
            contentView.findViewById<AppCompatImageView>(R.id.chapter_popup_iv_highlight_icon)
                .setImageResource(R.drawable.chapter_popup_removed_highlight)
            // The listener is rebound each time, so the action always matches the latest highlight
            // value.
            fl_highlight.setGlobalDebouncedClickListener {
                removeHighlight()
            }
        } else {
            // 未高亮 -> 显示高亮
            contentView.findViewById<AppCompatTextView>(R.id.chapter_popup_iv_highlight_title).text =
                fl_highlight.resources.getString(R.string.highlight)
            contentView.findViewById<AppCompatImageView>(R.id.chapter_popup_iv_highlight_icon)
                .setImageResource(R.drawable.chapter_popup_highlight)
            fl_highlight.setGlobalDebouncedClickListener {
                addHighlight()
            }
        }
    }

    /**
     * Deletes the stored highlight but does not clear the highlight field; the popup is dismissed
     * either way.
     */
    private fun removeHighlight() {
        highlight?.let {
            highlightRepository?.deleteHighlight(it)
        }
        if (isShowing) dismiss()
    }

    /**
     * Opening the panel does not save anything by itself unless no highlight exists, in which case
     * bindColorItems posts the default selection, which saves.
     */
    private fun addHighlight() {
        bindColorItems(bottomAnchored)
    }

    /**
     * Every colour button clears all checks, marks its own and saves; the panel is made visible at
     * the end regardless of the highlight state.
     */
    fun bindColorItems(bottomLayout: Boolean) {
        val fl_bottom =
            if (bottomLayout) contentView.findViewById<View>(R.id.chapter_popup_fl_bottom)
            else contentView.findViewById<View>(R.id.chapter_popup_fl_top)
        fl_bottom.findViewById<View>(R.id.highlight_item_select_one).setGlobalDebouncedClickListener {
            onColorOneClick(fl_bottom)
        }
        fl_bottom.findViewById<View>(R.id.highlight_item_select_two).setGlobalDebouncedClickListener {
            onColorTwoClick(fl_bottom)
        }
        fl_bottom.findViewById<View>(R.id.highlight_item_select_three).setGlobalDebouncedClickListener {
            onColorThreeClick(fl_bottom)
        }
        fl_bottom.findViewById<View>(R.id.highlight_item_select_four).setGlobalDebouncedClickListener {
            onColorFourClick(fl_bottom)
        }
        fl_bottom.findViewById<View>(R.id.highlight_item_select_five).setGlobalDebouncedClickListener {
            onColorFiveClick(fl_bottom)
        }
        // 初始化默认选中
        if (highlight != null) {
            // A stored colour that matches none of the five strings shows no check mark.
            when (highlight!!.color) {
                "#FFCB7E" -> {
                    fl_bottom.findViewById<View>(R.id.highlight_item_select_one_check).visibility =
                        View.VISIBLE
                }

                "#B89FFF" -> {
                    fl_bottom.findViewById<View>(R.id.highlight_item_select_two_check).visibility =
                        View.VISIBLE
                }

                "#74B4FF" -> {
                    fl_bottom.findViewById<View>(R.id.highlight_item_select_three_check).visibility =
                        View.VISIBLE
                }

                "#70D382" -> {
                    fl_bottom.findViewById<View>(R.id.highlight_item_select_four_check).visibility =
                        View.VISIBLE
                }

                "#FF909C" -> {
                    fl_bottom.findViewById<View>(R.id.highlight_item_select_five_check).visibility =
                        View.VISIBLE
                }
            }
        } else {
            // ✅ 确保初次绘制完成后执行默认选中逻辑
            fl_bottom.post {
                selectDefaultColor(fl_bottom)
            }
        }
        fl_bottom.visibility = View.VISIBLE
    }

    private fun selectDefaultColor(fl_bottom: View) {
        clearHighlightChecks(fl_bottom)
        applyHighlightColor(
            fl_bottom.findViewById(R.id.highlight_item_select_one_check),
            "#FFCB7E"
        )
    }

    /**
     * Hides all five check marks, so the handlers below keep at most one visible.
     */
    private fun clearHighlightChecks(fl_bottom: View) {
        fl_bottom.findViewById<View>(R.id.highlight_item_select_one_check).visibility = View.GONE
        fl_bottom.findViewById<View>(R.id.highlight_item_select_two_check).visibility = View.GONE
        fl_bottom.findViewById<View>(R.id.highlight_item_select_three_check).visibility = View.GONE
        fl_bottom.findViewById<View>(R.id.highlight_item_select_four_check).visibility = View.GONE
        fl_bottom.findViewById<View>(R.id.highlight_item_select_five_check).visibility = View.GONE
    }

    private fun onColorOneClick(fl_bottom: View) {
        clearHighlightChecks(fl_bottom)
        applyHighlightColor(
            fl_bottom.findViewById(R.id.highlight_item_select_one_check),
            "#FFCB7E"
        )
    }

    private fun onColorTwoClick(fl_bottom: View) {
        clearHighlightChecks(fl_bottom)
        applyHighlightColor(
            fl_bottom.findViewById(R.id.highlight_item_select_two_check),
            "#B89FFF"
        )
    }

    private fun onColorThreeClick(fl_bottom: View) {
        clearHighlightChecks(fl_bottom)
        applyHighlightColor(
            fl_bottom.findViewById(R.id.highlight_item_select_three_check),
            "#74B4FF"
        )
    }

    private fun onColorFourClick(fl_bottom: View) {
        clearHighlightChecks(fl_bottom)
        applyHighlightColor(
            fl_bottom.findViewById(R.id.highlight_item_select_four_check),
            "#70D382"
        )
    }

    private fun onColorFiveClick(fl_bottom: View) {
        clearHighlightChecks(fl_bottom)
        applyHighlightColor(
            fl_bottom.findViewById(R.id.highlight_item_select_five_check),
            "#FF909C"
        )
    }



    /**
     * The check mark is shown even when verse is null, but nothing is saved then; highlight takes
     * the repository's return value, which becomes null if highlightRepository is null, and the
     * button refreshes from it.
     */
    private fun applyHighlightColor(view: View, color: String) {
        view.visibility = View.VISIBLE
        // 保存高亮，并更新按钮状态
        verse?.let {
            highlight = highlightRepository?.saveHighlight(it, color)
            updateHighlightButton()
        }

    }

}
