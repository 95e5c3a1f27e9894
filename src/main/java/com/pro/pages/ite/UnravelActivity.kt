package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 拆解
 */
class UnravelActivity : RockBaseInterstitialAct()
