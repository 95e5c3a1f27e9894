/*
 * Fixed web addresses; the game address is built from the main domain constant.
 */
package com.ralveria.dasbible.constant

const val URL_TERMS = "https://app-host.example/app/terms.html"
const val URL_PRIVACY_POLICY = "https://app-host.example/app/privacy.html"

const val MAIN_DOMAIN = "app-host.example"
const val SHEEP_GAME_URL = "https://game.$MAIN_DOMAIN?schemeType=3"
