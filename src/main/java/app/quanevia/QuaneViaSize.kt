package app.quanevia

/**
 * Text sizes of an empty-state block: small inside lists and panels, medium for whole screens.
 */
enum class QuaneViaSize {
    SMALL,
    MEDIUM,
}
