package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 抽象的
 */
class AbstruseActivity : RockBaseInterstitialAct()
