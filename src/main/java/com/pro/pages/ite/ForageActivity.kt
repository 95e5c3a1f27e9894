package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 觅食
 */
class ForageActivity : RockBaseInterstitialAct()
