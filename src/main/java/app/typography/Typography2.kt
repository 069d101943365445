/*
 * Holds one shared HsDsTypography instance per text role, built once when the object is first
 * used. Styles that give no weight, such as body, bodySmall and bodyMedium, keep HsDsTypography's
 * default weight.
 */
package app.typography

/**
 * The type scale: text styles by role. Sizes and line heights are in sp.
 */
object Typography2 {
    val body = HsDsTypography(size = 14f, lineHeight = 20f)
    val action = HsDsTypography(size = 14f, weight = FontWeight2.Medium, lineHeight = 20f)
    val title = HsDsTypography(size = 18f, weight = FontWeight2.SemiBold, lineHeight = 24f)
    val headingSmall = HsDsTypography(size = 16f, weight = FontWeight2.SemiBold, lineHeight = 22f)
    val headingMedium = HsDsTypography(size = 20f, weight = FontWeight2.SemiBold, lineHeight = 26f)
    val bodySmall = HsDsTypography(size = 13f, lineHeight = 18f)
    val bodyMedium = HsDsTypography(size = 15f, lineHeight = 22f)
    /**
     * The only style here that sets letter spacing; every other style keeps HsDsTypography's
     * default.
     */
    val sectionHeader = HsDsTypography(size = 13f, weight = FontWeight2.SemiBold, letterSpacing = 0.5f, lineHeight = 18f)
    val small = HsDsTypography(size = 12f, weight = FontWeight2.Medium, lineHeight = 16f)
    val medium = HsDsTypography(size = 16f, weight = FontWeight2.Medium, lineHeight = 22f)
}
