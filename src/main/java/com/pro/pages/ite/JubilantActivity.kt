package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 欢欣
 */
class JubilantActivity : RockBaseInterstitialAct()
