package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 古怪的
 */
class BizarreActivity : RockBaseInterstitialAct()
