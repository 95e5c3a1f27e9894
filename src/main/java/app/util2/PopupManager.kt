package app.util2

import androidx.fragment.app.FragmentActivity
import popup.PopupDialog

/**
 * Only one popup is held at a time, and showing a new one dismisses the previous one first.
 */
object PopupManager {

    @JvmField
    var dialog: PopupDialog? = null

    // 기존 다이얼로그를 닫고 참조를 비움
    fun dismissDialog() {
        // 안전한 닫기를 사용하고, 변수를 null로 초기화
        dialog?.dismissSafely()
        // Clearing the reference stops the dismissed dialog from being kept alive by this object.
        dialog = null
    }

    ///////////////////////////////////////////
    fun showDialog(activity : FragmentActivity) {
        // 기존 다이얼로그를 먼저 닫음
        // 새롭게 다이얼로그를 띄우기 전에 기존 인스턴스를 안전하게 닫습니다.
        dismissDialog()
        // 새로운 인스턴스 생성 및 저장
        // create()가 null을 반환할 가능성을 고려하여 nullable 변수에 할당합니다.
        dialog = PopupDialog.create()
        // Safe Call(?.)을 사용하여 안전하게 show() 호출
        // dialog가 null이 아닐 때만 show()를 실행합니다.
        dialog?.showSafely(activity)
    }
}
