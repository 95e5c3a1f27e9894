package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 欣喜若狂
 */
class RaptureActivity : RockBaseInterstitialAct()
