package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 一抹微光
 */
class GleamActivity : RockBaseInterstitialAct()
