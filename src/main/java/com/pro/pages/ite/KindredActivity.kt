package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 相似的
 */
class KindredActivity : RockBaseInterstitialAct()
