/*
 * A three-part version ordered by major, then minor, then patch, parsed from dot-separated text.
 */
package soldavan.multiplatform

data class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {

    override fun compareTo(other: Version): Int = compareValuesBy(
        this,
        other,
        { it.major },
        { it.minor },
        { it.patch },
    )

    override fun toString(): String = "$major.$minor.$patch"

    companion object {

        fun parse(versionString: String): Version? = runCatching {
            val parts = versionString.split(".")
            Version(
                parts[0].toInt(),
                parts[1].toInt(),
                parts[2].toInt(),
            )
        }.onFailure { e ->
            ErrorDetectionEvent("VersionChecker", e.message ?: "").track()
        }.getOrNull()
    }
}
