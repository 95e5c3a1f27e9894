package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 母题
 */
class MotifActivity : RockBaseInterstitialAct()
