package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 余烬
 */
class EmberActivity : RockBaseInterstitialAct()
