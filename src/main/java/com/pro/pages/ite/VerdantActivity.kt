package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 青翠
 */
class VerdantActivity : RockBaseInterstitialAct()
