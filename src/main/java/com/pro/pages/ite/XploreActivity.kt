package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 探索
 */
class XploreActivity : RockBaseInterstitialAct()
