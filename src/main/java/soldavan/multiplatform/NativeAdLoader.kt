/*
 * Narrows the generic loader to NativeAdBase results and PlatformNativeAdLoadParameter, built from
 * a NativeParameter.
 */
package soldavan.multiplatform

abstract class NativeAdLoader(parameter: NativeParameter) :
    AdLoaderBase<NativeAdBase, PlatformNativeAdLoadParameter>(parameter)
