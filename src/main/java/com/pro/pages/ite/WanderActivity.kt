package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 闲逛
 */
class WanderActivity : RockBaseInterstitialAct()
