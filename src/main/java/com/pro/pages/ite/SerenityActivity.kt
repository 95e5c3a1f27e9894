package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 宁静
 */
class SerenityActivity : RockBaseInterstitialAct()
