package app.ads6

/**
 * Fixes BaseAdLoader2's type arguments for loaders built from an AdUnitRequest.
 */
abstract class ParameterizedRecordBase(parameter: AdUnitRequest) : BaseAdLoader2<BannerLoader, SceneContext3, AdLoadCallback<BannerLoader>>(parameter)
