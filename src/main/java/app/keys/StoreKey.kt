package app.keys

/**
 * Keys of the stores that hold one value each.
 */
enum class StoreKey {
    USER_INFO,
    USER_PERMISSIONS,
    COMPANY_FEATURES,
    COMPANY,
    COMPANY_TAGS
}
