package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 港口
 */
class HarborActivity : RockBaseInterstitialAct()
