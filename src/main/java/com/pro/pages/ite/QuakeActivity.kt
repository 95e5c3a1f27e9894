package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 震撼
 */
class QuakeActivity : RockBaseInterstitialAct()
