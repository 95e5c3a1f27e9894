package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 困惑的
 */
class PerplexActivity : RockBaseInterstitialAct()
