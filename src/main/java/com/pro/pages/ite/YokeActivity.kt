package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 枷锁
 */
class YokeActivity : RockBaseInterstitialAct()
