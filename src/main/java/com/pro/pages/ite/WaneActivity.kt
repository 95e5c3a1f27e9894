package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 亏损
 */
class WaneActivity : RockBaseInterstitialAct()
