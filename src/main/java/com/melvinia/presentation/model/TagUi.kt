/*
 * Models tags for the presentation layer as parcelable values. TagDetailUi carries the id of a
 * stored tag, while NewTagUi holds only a name and always reports the shared default style. Both
 * expose a name and a day/night style through the sealed parent, so callers can render either case
 * alike. The default style is built once, when the companion is first used, by turning the domain
 * default's colour strings into colour ints. The stub list reuses that default and swaps in only
 * its day style.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.toColorInt
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.tag.Tag
import kotlinx.parcelize.Parcelize
import theme.TagTextColor

sealed class TagUi : Parcelable {

    abstract val name: String
    abstract val style: DayNightStyleUi<TagStyleUi>

    @Parcelize
    data class TagDetailUi(
        val id: IdLong<Tag>,
        override val name: String,
        override val style: DayNightStyleUi<TagStyleUi> = DEFAULT_STYLE
    ) : TagUi()

    @Parcelize
    data class NewTagUi(
        override val name: String
    ) : TagUi() {
        // This is a getter rather than a constructor property, so the style is not written into
        // the parcel and a new tag can never carry a custom style.
        override val style: DayNightStyleUi<TagStyleUi>
            get() = DEFAULT_STYLE
    }

    companion object {

        /**
         * Built when the companion initialises: nightStyle!! throws if the domain default has no
         * night style, and toColorInt throws on a fill string it cannot parse, so either case
         * makes the companion fail to initialise.
         */
        val DEFAULT_STYLE: DayNightStyleUi<TagStyleUi> =
            Tag.DEFAULT_STYLE.run {
                DayNightStyleUi(
                    dayStyle = TagStyleUi(
                        background = ColorStyleableUi(dayStyle.background.fill.toColorInt()),
                        text = ColorStyleableUi(dayStyle.text.fill.toColorInt())
                    ),
                    nightStyle = nightStyle!!.let { night ->
                        TagStyleUi(
                            background = ColorStyleableUi(night.background.fill.toColorInt()),
                            text = ColorStyleableUi(night.text.fill.toColorInt())
                        )
                    }
                )
            }

        /**
         * These are sample tags. Each copy keeps the default night style and replaces only the day
         * style, with its own background and TagTextColor as the text colour.
         */
        val StubList: List<TagDetailUi> = listOf(
            TagDetailUi(IdLong(1), "pro", DEFAULT_STYLE.copy(dayStyle = TagStyleUi(ColorStyleableUi(Color(0xFFFFCAFE).toArgb()), ColorStyleableUi(TagTextColor.toArgb())))),
            TagDetailUi(IdLong(2), "feature-request", DEFAULT_STYLE.copy(dayStyle = TagStyleUi(ColorStyleableUi(Color(0xFFFFE258).toArgb()), ColorStyleableUi(TagTextColor.toArgb())))),
            TagDetailUi(IdLong(3), "billing", DEFAULT_STYLE.copy(dayStyle = TagStyleUi(ColorStyleableUi(Color(0xFFACE3FF).toArgb()), ColorStyleableUi(TagTextColor.toArgb())))),
            TagDetailUi(IdLong(4), "important", DEFAULT_STYLE),
            TagDetailUi(IdLong(3), "payment", DEFAULT_STYLE.copy(dayStyle = TagStyleUi(ColorStyleableUi(Color(0xFFACE3FF).toArgb()), ColorStyleableUi(TagTextColor.toArgb())))),
            TagDetailUi(IdLong(2), "feature-request", DEFAULT_STYLE.copy(dayStyle = TagStyleUi(ColorStyleableUi(Color(0xFFFFE258).toArgb()), ColorStyleableUi(TagTextColor.toArgb())))),
            TagDetailUi(IdLong(3), "billing", DEFAULT_STYLE.copy(dayStyle = TagStyleUi(ColorStyleableUi(Color(0xFFACE3FF).toArgb()), ColorStyleableUi(TagTextColor.toArgb())))),
            TagDetailUi(IdLong(4), "important", DEFAULT_STYLE)
        )
    }
}
