/*
 * Holds text style values: size, weight, letter spacing and optional line height.
 */
package app.typography

data class HsDsTypography(
    val size: Float,
    val weight: FontWeight2 = FontWeight2.Regular,
    val letterSpacing: Float = 0f,
    val lineHeight: Float? = null,
    val lineHeightMultiplier: Float? = null,
)
