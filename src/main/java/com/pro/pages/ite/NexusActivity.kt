package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 连接
 */
class NexusActivity : RockBaseInterstitialAct()
