package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 翠绿
 */
class LushActivity : RockBaseInterstitialAct()
