package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 揭开
 */
class UnveilActivity : RockBaseInterstitialAct()
