package soldavan.multiplatform

interface PlatformShowFullscreenAdInterceptor {
    /**
     * The type parameter is unconstrained, so one method takes every show-parameter class.
     */
    fun <PlatformAdShowParameter> intercept(
        showParameter: PlatformAdShowParameter,
        @FullscreenAdTypeDef fullScreenAdType: Int,
        onUserEarnedRewardListener: OnUserEarnedRewardListener?,
        fullScreenContentCallback: FullScreenContentCallback
    ): Boolean
}
