/*
 * Supplies an AdLoaderImpl as the KwaiAdLoader, building a new instance from the given request
 * config on every call.
 */
package com.kwai.network.alliance

import factory.AdLoaderFactory
import loader.KwaiAdLoader
import request.KwaiRequestConfig

class KwaiAdLoaderFactory : AdLoaderFactory<KwaiRequestConfig> {
    override fun createKwaiAdLoaderInstance(kwaiRequestConfig: KwaiRequestConfig): KwaiAdLoader {
        return AdLoaderImpl(kwaiRequestConfig)
    }
}
