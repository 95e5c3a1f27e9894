package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 旋涡
 */
class VortexActivity : RockBaseInterstitialAct()
