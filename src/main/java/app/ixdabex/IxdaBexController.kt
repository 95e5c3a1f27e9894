/*
 * Maintains per-slot pacing records in AdRecordStore for an ad unit, driven by rules from
 * AdServiceConfig. updatePacing finds the slot whose stored record carries the ad's timestamp and
 * counts the show and any hit. Once the show count reaches the window limit, it compares the hit
 * rate with ratios derived from the window. At or above the upper ratio it may write earlier rules
 * into this and later slots; below the lower ratio it writes a later rule; otherwise it saves the
 * counted record. recordFrequency builds those replacement records, and isBlocked combines four
 * frequency checks.
 */
package app.ixdabex

import android.content.Context
import ad.report.AdServiceConfig
import locator.ServiceLocator
import adrecord.AdRecord
import app.frequency.DailyCounter
import app.frequency.FrequencyCounter
import app.frequency.RateLimiter
import app.frequency.WindowLimiter
import app.netconfig.AdUnit
import java.math.RoundingMode

/**
 * updatePacing sets adjusted whenever it writes a replacement into the current or a later slot,
 * except in the slot-0 case; nothing in this class sets it back to false.
 */
class IxdaBexController {

    /** 是否为其他时段写入过调整记录 */
    var adjusted = false

    /**
     * An action is used only when its first rule's format equals the ad's format, and a window
     * interval of 0 ends the whole call, not just this action. Within an action only the first
     * slot whose record has the ad's timestamp is handled, then the slot loop stops.
     */
    fun updatePacing(
        context: Context?,
        currentAdPrice: AdUnit?,
        evaluate: Boolean
    ) {
        if (currentAdPrice == null) return
        // The config is looked up by placement, with an empty string for a null placement; the
        // cast throws if ServiceLocator.locate() returns anything but an AdServiceConfig.
        val adConfig = (ServiceLocator.locate() as AdServiceConfig).resolveRule(context, currentAdPrice.placement ?: "")
        if (adConfig == null || adConfig.actions.isEmpty()) {
            return
        }
        adp@ for (action in adConfig.actions) {
            val first = action.rules.firstOrNull()
            if (first?.format != currentAdPrice.format) continue@adp
            val window = action.window
            if (window?.interval == 0) return

            val moment = window?.days ?: emptyList()
            val adType = currentAdPrice.format
            // 寻找本轮报价记录
            dd@ for (tick in moment.indices) {
                val record = AdRecordStore.find(
                    adType = adType,
                    id = tick,
                    placement = currentAdPrice.placement ?: ""
                )
                if (record?.timestamp != currentAdPrice.timestamp) continue@dd
                // 上限比例 = 权重 / 次数上限，下限比例 = 起始值 / 次数上限
                val windowLimit = window?.limit ?: 0
                val windowMax = window?.weight ?: 0
                // Both ratios use floating division, so a limit of 0 gives Infinity or NaN rather
                // than an exception; for example weight 3, start 1 and limit 5 give an upper ratio
                // of 0.6 and a lower ratio of 0.2.
                val upperRatio = windowMax * 1.0 / windowLimit
                val floatStart = window?.start ?: 0
                val downRatio = floatStart * 1.0 / windowLimit
                record.upperRatio = upperRatio
                record.lowerRatio = downRatio
                // 最大出价次数
                val maxNum = windowLimit
                val scene = currentAdPrice.placement ?: ""
                record.limit = maxNum
                // evaluate true counts a show and a hit, and the second hit marks the record
                // unavailable; evaluate false counts a show only.
                if (evaluate) {
                    // 满足时同时累计命中次数
                    record.showNum++
                    record.hitNum++
                    if (record.hitNum >= 2) {
                        record.available = false
                    }
                } else {
                    // 不满足时只累计展示次数
                    record.showNum++
                }
                val days = window?.days ?: emptyList()
                val nextAds = action.rules
                // Position of the current ad among the action's rules, or null when no rule has
                // its timestamp; the branches below treat null as index 0.
                val currentAdIndex = nextAds.withIndex().firstOrNull {
                    it.value.timestamp == currentAdPrice.timestamp
                }
                // 满足情况则尝试更高档
                if (record.showNum >= record.limit && try {
                        val kik =
                            record.hitNum.toBigDecimal().divide(record.showNum.toBigDecimal(), 2, RoundingMode.HALF_UP)
                                .toDouble() >= record.upperRatio
                        kik
                    }catch (e: Exception){
                        false
                    }) {
                    // 记录当前广告给次高位
                    var low = currentAdIndex?.index ?: 0
                    // If the current ad is not rule 0 and the previous slot does not already hold
                    // rule low - 1, that rule replaces the current slot's record, marked
                    // available, and low moves to it.
                    if (low != 0) {
                        val recordOld = AdRecordStore.find(
                            adType = adType,
                            id = tick - 1,
                            placement = scene
                        )
                        val next = nextAds.getOrNull(low - 1)
                        if (next != null && (recordOld == null || next.timestamp != recordOld.timestamp)) {
                            recordFrequency(
                                placement = scene,
                                format = adType,
                                index = tick,
                                timestamp = next.timestamp,
                                isLower = true
                            )
                            adjusted = true
                            low -= 1
                        }
                    }

                    // 记录每日的位置信息
                    val daysSize = days.size
                    val windowId = scene
                    // For each later slot, this finds the first rule in [low, size - 2] whose
                    // timestamp matches that slot's record. The rule before it is written into
                    // that later slot, and the scan resumes past the match.
                    low+=1
                    for (hour in tick + 1 until daysSize) {
                        // 如果下一时段有比当前高的，则记录
                        val newChance = AdRecordStore.find(
                            adType = adType,
                            id = hour,
                            placement = windowId
                        )
                        // Only indexes up to size - 2 are searched, so a slot holding the last
                        // rule is never matched; after a match, the rule just before it is written
                        // unless slot hour - 1 already holds it.
                        for (index in low until nextAds.size - 1) {
                            if (newChance?.timestamp != nextAds.getOrNull(index)?.timestamp) continue
                            low = index + 1
                            if (index == 0) break
                            val recordOld = AdRecordStore.find(
                                adType = adType,
                                id = hour - 1,
                                placement = windowId
                            )
                            val nextAdd = nextAds.getOrNull(index - 1)
                            if (nextAdd != null && (recordOld == null || nextAdd.timestamp != recordOld.timestamp)) {
                                recordFrequency(
                                    placement = windowId,
                                    format = adType,
                                    index = hour,
                                    timestamp = nextAdd.timestamp,
                                    isLower = false
                                )
                                adjusted = true
                            }
                            break
                        }
                    }
                    break
                }
                // 记录次低价：命中率低于下限时，改记下一档广告
                if (record.showNum >= record.limit && try {
                        val value =
                            record.hitNum.toBigDecimal()
                                .divide(record.showNum.toBigDecimal(), 2, RoundingMode.HALF_UP)
                                .toDouble() < record.lowerRatio
                        value
                    }catch (e: Exception){
                        false
                    }) {
                    val minAdIndex = currentAdIndex?.index ?: 0
                    // When the current ad is one of the last two rules, the rule index comes from
                    // the window days list instead: its last element when it has fewer than three
                    // entries, otherwise the second to last, so four days give days[2]. That rule
                    // goes into slot 0, and adjusted is left unchanged.
                    if (minAdIndex + 2 >= nextAds.size) {
                        if (days.isEmpty()) break
                        val offset = if (days.size < 3) 1 else 2
                        val index = days[days.size - offset] as Int
                        val nextAdd = nextAds.getOrNull(index)
                        if (nextAdd != null) {
                            recordFrequency(
                                placement = scene,
                                format = adType,
                                index = 0,
                                timestamp = nextAdd.timestamp,
                                isLower = false
                            )
                        }
                    } else {
                        // Otherwise the next rule, at index + 1, is written into the current slot
                        // unless slot tick + 1 already holds it.
                        val recordOld = AdRecordStore.find(
                            adType = adType,
                            id = tick + 1,
                            placement = scene
                        )
                        val next = nextAds.getOrNull(minAdIndex + 1)
                        if (next != null && (recordOld == null || next.timestamp != recordOld.timestamp)) {
                            recordFrequency(
                                placement = scene,
                                format = adType,
                                index = tick,
                                timestamp = next.timestamp,
                                isLower = false
                            )
                            adjusted = true
                        }
                    }
                    break
                }
                // 保存报价结果
                AdRecordStore.save(scene, adType, tick, record)
                // The save above runs only when neither threshold branch was taken.
                break
            }
        }
    }

    companion object {
        /**
         * 保存价格记录。
         *  - placement：记录场景
         *  - format：广告类型
         *  - index：记录下标
         *  - timestamp：对应广告的 timestamp
         *  - isLower：为 true 时将记录标记为可用
         */
        fun recordFrequency(
            placement: String,
            format: Int,
            index: Int,
            timestamp: Long,
            isLower: Boolean
        ) {
            // A fresh record replaces the slot, so apart from adType, timestamp and available it
            // holds AdRecord's defaults rather than the previous slot's counters.
            val currentAdd = AdRecord()
            currentAdd.adType = format
            currentAdd.timestamp = timestamp
            if (isLower) currentAdd.available = isLower
            AdRecordStore.save(placement, format, index, currentAdd)
        }

        /**
         * 判断指定的广告是否被限制使用。
         *  @param currentAdPrice 广告
         *  @param context 上下文
         */
        fun isBlocked(
            context: Context?,
            currentAdPrice: AdUnit?
        ): Boolean {
            // The checks short-circuit in this order, and a failed checkTimeLimit also counts as
            // blocked.
            return DailyCounter.isExceeded(context, currentAdPrice)
                    || FrequencyCounter.isCoolingDown(context, currentAdPrice)
                    || !RateLimiter.checkTimeLimit(context, currentAdPrice)
                    || WindowLimiter.isFrequencyCapped(context, currentAdPrice)
        }
    }
}
