/*
 * Converts day/night tag styles, whose colors are strings, into UI styles holding parsed color
 * ints. toDayNightStyleUi checks that the day style is a TagStyle and then calls
 * buildDayNightStyleUi. That method converts each half through toTagStyleUi, which turns a color
 * parse failure into null so the default style can take its place.
 */
package app.presentation.mapper

import android.graphics.Color
import com.melvinia.domain.model.ColorStyleable
import com.melvinia.domain.model.DayNightStyle
import com.melvinia.domain.model.tag.TagStyle
import com.melvinia.presentation.model.ColorStyleableUi
import com.melvinia.presentation.model.DayNightStyleUi
import com.melvinia.presentation.model.TagStyleUi
import com.melvinia.presentation.model.TagUi

class StyleUiMapper {

    /**
     * Only dayStyle is type-checked here; any other style type throws IllegalArgumentException
     * naming its class.
     */
    fun toDayNightStyleUi(style: DayNightStyle<*>): DayNightStyleUi<TagStyleUi> {
        return if (style.dayStyle is TagStyle) {
            buildDayNightStyleUi(style)
        } else {
            throw IllegalArgumentException("Unsupported style type: ${style.dayStyle::class.java.simpleName}")
        }
    }

    // Styles that fail to parse fall back to the default tag style
    private fun buildDayNightStyleUi(style: DayNightStyle<*>): DayNightStyleUi<TagStyleUi> {
        val dayTagStyleUi = toTagStyleUi(style.dayStyle as TagStyle) ?: TagUi.DEFAULT_STYLE.dayStyle
        // A null night style also falls back to the default night style.
        val nightTagStyleUi = (style.nightStyle as TagStyle?)?.let {
            toTagStyleUi(it)
        } ?: TagUi.DEFAULT_STYLE.nightStyle
        return DayNightStyleUi(dayTagStyleUi, nightTagStyleUi)
    }

    /**
     * A failure on either color discards the whole TagStyleUi, so background and text are never
     * mixed with default values.
     */
    private fun toTagStyleUi(style: TagStyle): TagStyleUi? {
        return try {
            TagStyleUi(
                background = toColorStyleableUi(style.background),
                text = toColorStyleableUi(style.text)
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Color.parseColor turns a string such as "#FF0000" into a packed ARGB int. It throws
     * IllegalArgumentException for strings it cannot parse, and toTagStyleUi catches that.
     */
    private fun toColorStyleableUi(styleable: ColorStyleable): ColorStyleableUi {
        return ColorStyleableUi(
            fill = Color.parseColor(styleable.fill)
        )
    }
}
