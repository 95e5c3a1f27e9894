package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

/**
 * 漂流木
 */
class DriftwoodActivity : RockBaseInterstitialAct()
