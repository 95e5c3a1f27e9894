package app.bidding2

import app.netconfig.AdUnit

/**
 * Told how a bid of an ad unit ended: won (with the next unit in line, if any) or lost to the
 * winner, with the reason code.
 */
interface AdRevenueListener {
    fun onBidWin(winner: AdUnit, next: AdUnit?)

    fun onBidLoss(loser: AdUnit, winner: AdUnit?, reason: Int)
}
