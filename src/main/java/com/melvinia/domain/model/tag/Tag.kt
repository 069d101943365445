/*
 * Models a tag as one of two variants behind a sealed base that exposes a name and a day/night
 * style. TagDetail is a stored tag with an id and its own style. TagPublish carries only a name
 * and always reports the shared default style.
 */
package com.melvinia.domain.model.tag

import com.melvinia.domain.model.ColorStyleable
import com.melvinia.domain.model.DayNightStyle
import com.melvinia.domain.model.id.IdLong

sealed class Tag {

    abstract val name: String

    abstract val style: DayNightStyle<TagStyle>

    /**
     * The style parameter has a default, so callers that omit it get DEFAULT_STYLE.
     */
    data class TagDetail(
        val id: IdLong<Tag>,
        override val name: String,
        override val style: DayNightStyle<TagStyle> = DEFAULT_STYLE
    ) : Tag()

    data class TagPublish(
        override val name: String
    ) : Tag() {
        // Computed on each read instead of being a constructor parameter, so a TagPublish can
        // never carry a style other than the default.
        override val style: DayNightStyle<TagStyle>
            get() = DEFAULT_STYLE
    }

    companion object {
        private const val DEFAULT_DAY_BACKGROUND_FILL = "#E5E9EC"
        private const val DEFAULT_NIGHT_BACKGROUND_FILL = "#8E8E93"
        private const val DEFAULT_DAY_TEXT_FILL = "#1D2B36"
        private const val DEFAULT_NIGHT_TEXT_FILL = "#161616"
        /**
         * Public shared default used by both variants, with separate day and night palettes for
         * background and text.
         */
        val DEFAULT_STYLE = DayNightStyle(
            dayStyle = TagStyle(
                background = ColorStyleable(
                    DEFAULT_DAY_BACKGROUND_FILL
                ),
                text = ColorStyleable(
                    DEFAULT_DAY_TEXT_FILL
                )
            ),
            nightStyle = TagStyle(
                background = ColorStyleable(
                    DEFAULT_NIGHT_BACKGROUND_FILL
                ),
                text = ColorStyleable(
                    DEFAULT_NIGHT_TEXT_FILL
                )
            )
        )
    }
}
