/*
 * Decides, on a first launch only, whether the main screen should lead the user to a quiz or to a
 * pray prompt, and exposes the page number and bottom-navigation visibility as LiveData.
 * checkGoToPage reads a JSON list of campaign-to-page rules, matches it against the stored
 * attribution campaign, then hands off to checkGoToQuiz or checkGoToPray. Those two post to
 * quizEnabled or prayEnabled. checkGoToQuiz falls back to checkGoToPray when its configured page
 * is not 2. setPageNumber updates the page from any thread and then refreshes bottomNavVisible.
 */
package app.main.viewmodel

import analytics.CloudConfigure
import analytics.DataReporter
import android.app.Application
import android.os.Looper
import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util2.DataStoreHelper
import com.ralveria.dasbible.module.main.bottom_navigation.BottomNavigationLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import kotlinx.coroutines.Dispatchers

class MainViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "MainViewModel"
    }

    // 页码LiveData
    val pageNumber: LiveData<Int>
        get() = _pageNumber

    private val _pageNumber = MutableLiveData<Int>()

    // 底部导航栏可见
    val bottomNavVisible = MutableLiveData(true)

    // 是否去弹框
    val prayEnabled = MutableLiveData<Boolean>()

    // 是否可以显示闯关卡
    val quizEnabled: LiveData<Boolean>
        get() = _quizEnabled
    private val _quizEnabled = MutableLiveData<Boolean>()

    fun checkGoToPage() {
        // The coroutine runs in its own CoroutineScope on IO rather than viewModelScope, so
        // clearing the ViewModel does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception in the block, such as a malformed JSON config string, is caught and
            // ends in checkGoToPray.
            runCatching {
                // 首次安装应用并打开时才有效
                if (!isFirstInstallAndOpen()) return@launch

                // 强制去闯关卡的云配
                if (CloudConfigure.isForceGoToQuiz()) {
                    // 去闯关卡
                    checkGoToQuiz()
                    Log.d(TAG, "checkGoToPage  force_go_to_quiz return")
                    return@launch
                }
                // 获取跳转配置
                val site = CloudConfigure.getString(
                    "main_page_go_to_config",
                    "[{\"campaign\":\"cjhy\",\"page\":2}]"
                )
                // An empty config string skips matching and goes straight to the prompt.
                if (site.isEmpty()) {
                    checkGoToPray()
                } else {
                    val jsonArray = JSONArray(site)
                    // Stops at the first matching entry; with no match, the prompt is posted
                    // once after the last entry.
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // 获取活动标志
                        val campaign = jsonObject.optString("campaign")
                        // 获取跳转页
                        val page = jsonObject.optInt("page")
                        // 获取归因中活动标志
                        val gsCampaign = DataStoreHelper.getString("adjust_campaign", "")
                        // Matching is a substring test, so a stored campaign "ab_cjhy_01" matches
                        // the rule campaign "cjhy".
                        if (!gsCampaign.isNullOrEmpty() &&
                            !campaign.isNullOrEmpty() &&
                            gsCampaign.contains(campaign)
                        ) {
                            // With the default config, a matching campaign has page 2 and takes
                            // the quiz path. Any other page, including 0 when "page" is absent
                            // because optInt defaults to 0, takes the prompt.
                            if (page == 2) {
                                // 去闯关卡
                                checkGoToQuiz()
                            } else {
                                // 不是跳转到2，都去弹窗
                                checkGoToPray()
                            }
                            return@launch
                        } else if (i == jsonArray.length() - 1) {
                            checkGoToPray()
                        }
                    }
                }
            }.onFailure {
                checkGoToPray()
            }
        }
    }

    // 去弹框
    private fun checkGoToPray() {
        // postValue lets the result be set from any thread, and observers receive it on the main
        // thread.
        viewModelScope.launch {
            val enable = CloudConfigure.getBoolean("main_page_go_to_pray_enable", true)
            prayEnabled.postValue(enable)
        }
    }

    // 去闯关卡
    private fun checkGoToQuiz() {
        viewModelScope.launch {
            // The value is reported as the type string before the decision. With the default of 2,
            // the quiz is shown unless the config sets another number.
            val page = CloudConfigure.getInt("main_page_go_to_quiz", 2)
            // 上报数据
            DataReporter.reportWithParams(
                key = "quiz_strong_test",
                type = page.toString()
            )
            // 这里默认是2
            if (page == 2) {
                _quizEnabled.postValue(true)
            } else {
                checkGoToPray()
            }
        }
    }

    /**
     * Returns true only when the stored install version equals 76 and the first-open flag is still
     * true. A missing version reads as 0, which gives false.
     */
    private suspend fun isFirstInstallAndOpen(): Boolean {
        // 获取安装版本号
        val appFirstInstallVer =
            DataStoreHelper.getInt("appFirstInstallVer", 0)
        // 获取是否第一次打开应用
        val firstOpenMain = DataStoreHelper.getBoolean("isFirstOpenMain", true)

        return appFirstInstallVer == 76 && firstOpenMain // 首次安装应用并打开
    }

    fun updateBottomNavVisible() {
        val newValue = BottomNavigationLayout.shouldShowQuizRedPoint()
        // Posts only when the value differs from the current one. The comparison reads the current
        // value, which does not yet reflect a postValue still pending.
        if (newValue != bottomNavVisible.value) bottomNavVisible.postValue(newValue)
    }

    @MainThread
    fun setPageNumber(nb: Int) {
        // Off-main callers go through postValue. On the main thread the value is set
        // synchronously, so observers see it at once.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            _pageNumber.postValue(nb)
        } else {
            _pageNumber.value = nb
        }
        // Runs after every page change, whichever thread set the page.
        updateBottomNavVisible()
    }
}
