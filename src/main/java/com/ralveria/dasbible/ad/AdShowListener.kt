/*
 * Show-lifecycle hooks for an ad; each hook is a no-op, and yetNeedShow defaults to true, which
 * keeps showing.
 */
package com.ralveria.dasbible.ad

abstract class AdShowListener {

    // 是否仍需展示广告，返回false则放弃展示
    open fun yetNeedShow(): Boolean {
        return true
    }

    open fun onLoad() {
    }

    open fun onShow() {
    }

    open fun onShowFail() {
    }

    open fun onReward() {
    }

    open fun onClick() {
    }

    open fun onClose() {
    }
}
