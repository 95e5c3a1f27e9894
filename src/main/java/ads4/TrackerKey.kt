package ads4

enum class TrackerKey {
    Firebase,
}
