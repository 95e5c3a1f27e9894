package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 渴望
 */
class YearnActivity : RockBaseInterstitialAct()
