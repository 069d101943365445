package app.typography

/**
 * Font weights of the type scale, with their numeric weight.
 */
enum class FontWeight2(val weight: Int) {
    Regular(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
}
