package charactercount

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Applies while at most `threshold` characters remain: the count is drawn in white on the given
 * colour.
 */
class CharacterCountThreshold(
    context: Context,
    val threshold: Int,
    @ColorRes colorRes: Int
) {
    @ColorInt
    val backgroundColor: Int = ContextCompat.getColor(context, colorRes)

    @ColorInt
    val textColor: Int = Color.WHITE
}
