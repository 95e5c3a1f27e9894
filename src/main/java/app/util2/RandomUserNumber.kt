/*
 * Gives each feature a fake user count that stays the same for the whole current day. Each public
 * getter passes a key and a range to getRandomNum. On an IO coroutine it reads a "time:number"
 * record from DataStoreHelper. It reuses the number if that time is today; if not, it draws and
 * stores a new one. It then posts the count to the main thread, formatted in thousands.
 */
package app.util2

import android.text.format.DateUtils
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 随机用户人数
 */
object RandomUserNumber {
    fun getDevotionNum(onGotCallback: (String) -> Unit) {
        getRandomNum("devotion", 169700, 207100, onGotCallback)
    }

    fun getQuizNum(onGotCallback: (String) -> Unit) {
        getRandomNum("quiz", 298900, 366400, onGotCallback)
    }

    fun getMprayerNum(onGotCallback: (String) -> Unit) {
        getRandomNum("mprayer", 218400, 329500, onGotCallback)
    }

    fun getNprayerNum(onGotCallback: (String) -> Unit) {
        getRandomNum("nprayer", 197100, 319200, onGotCallback)
    }

    fun getGameNum(onGotCallback: (String) -> Unit) {
        getRandomNum("game", 160000, 200000, onGotCallback)
    }

    private fun getRandomNum(key: String, randomFrom: Int, randomTo: Int, onGot: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val keyUseNum = "key_${key}_use_num_record"
            var useNum = 0
            runCatching {
                val record = DataStoreHelper.getString(keyUseNum, "0:0")
                // The "0:0" default has time 0, which is never today, so useNum stays 0; a
                // malformed record throws inside runCatching and also leaves 0.
                record?.split(":")?.apply {
                    val recordTime = get(0).toLong()
                    val recordNum = get(1).toInt()
                    if (DateUtils.isToday(recordTime)) {
                        // 同一天，读取数值
                        useNum = recordNum
                    }
                }
            }
            if (useNum == 0) {
                // 随机生产一个数值，并记录下来
                useNum = randomFrom + Random.nextInt(randomTo - randomFrom)
                DataStoreHelper.putString(
                    keyUseNum,
                    "${System.currentTimeMillis()}:$useNum"
                )
            }
            CoroutineScope(Dispatchers.Main).launch {
                // For example, 207100 / 1000F is 207.1, shown as "207.1K"; format uses the default
                // locale, so the decimal mark may differ.
                onGot(String.format("%.1fK", useNum / 1000F))
            }
        }
    }
}
