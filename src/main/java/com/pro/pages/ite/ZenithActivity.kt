/*
 * Adds nothing to RockBaseInterstitialAct, so all behavior comes from that base.
 */
package com.pro.pages.ite

import com.rock.ads.core.base.RockBaseInterstitialAct

class ZenithActivity : RockBaseInterstitialAct()
