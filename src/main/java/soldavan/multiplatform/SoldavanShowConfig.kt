package soldavan.multiplatform

data class SoldavanShowConfig private constructor(val sceneName: String) {
    class Builder {
        var sceneName: String? = null

        /**
         * Set the scene name.
         */
        fun withSceneName(sceneName: String?) = apply { this.sceneName = sceneName }

        /**
         * Create a SoldavanShowConfig instance.
         *
         * @return A SoldavanShowConfig instance.
         */
        fun build(): SoldavanShowConfig {
            // The constructor is private, so the Builder is the only way in. build throws
            // NullPointerException if the scene name was never set or set to null.
            return SoldavanShowConfig(sceneName = sceneName!!)
        }
    }
}
