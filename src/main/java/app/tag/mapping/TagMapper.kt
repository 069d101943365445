/*
 * Converts tags across three layers: a stored Tags row becomes a domain Tag.TagDetail, a TagDetail
 * becomes the ApiTag sent over the network, and an ApiTag becomes a TagUi.TagDetailUi for display.
 * Each tag carries a day style and an optional night style, and each style is a background fill
 * and a text fill. The first and last conversions start from a default style and replace a day or
 * night pair only when both of its colors are usable. Fill strings pass through unchanged until
 * the UI step parses them into color ints.
 */
package app.tag.mapping

import android.graphics.Color
import app.presentation.mapper.StyleUiMapper
import app.presentation.mapper.TagUiMapper
import com.melvinia.api.model.response.ColorStyleableApi
import com.melvinia.api.model.response.StyleTypeApi
import com.melvinia.api.model.response.tag.TagStyleApi
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.melvinia.domain.exception.IdentifierNotInitializedException
import com.melvinia.domain.model.ColorStyleable
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.tag.Tag
import com.melvinia.domain.model.tag.TagStyle
import com.melvinia.presentation.model.ColorStyleableUi
import com.melvinia.presentation.model.TagStyleUi
import com.melvinia.presentation.model.TagUi
import net.melvinia.android.api.responses.conversations.ApiTag
import net.melvinia.android.data.Tags

private val serializer = TagUiMapper(styleUiMapper = StyleUiMapper())

/**
 * A custom pair replaces its part of Tag.DEFAULT_STYLE only when both of its colors are non-empty.
 * For example, a background color with an empty text color leaves the default day style in place.
 * checkNotNull throws IllegalStateException when name is null.
 */
internal fun Tags.toTagDetail(): Tag.TagDetail {
    var defaultStyle = Tag.DEFAULT_STYLE

    // Use custom style if it exists
    if (isNotNullOrEmpty(bgColorDefault) && isNotNullOrEmpty(textColorDefault)) {
        defaultStyle = defaultStyle.copy(
            dayStyle = TagStyle(
                background = ColorStyleable(bgColorDefault!!),
                text = ColorStyleable(textColorDefault!!)
            )
        )
    }

    // Use custom dark style if it exists
    if (isNotNullOrEmpty(bgColorDark) && isNotNullOrEmpty(textColorDark)) {
        defaultStyle = defaultStyle.copy(
            nightStyle = TagStyle(
                background = ColorStyleable(bgColorDark!!),
                text = ColorStyleable(textColorDark!!)
            )
        )
    }

    return Tag.TagDetail(
        id = IdLong(id),
        name = checkNotNull(name),
        style = defaultStyle
    )
}

@Throws(IdentifierNotInitializedException::class)
internal fun Tag.TagDetail.toApiTag(): ApiTag {
    val defaultTagStyle = TagStyleApi(
        background = ColorStyleableApi(style.dayStyle.background.fill),
        text = ColorStyleableApi(style.dayStyle.text.fill)
    )
    val darkTagStyle = style.nightStyle?.let {
        TagStyleApi(
            background = ColorStyleableApi(it.background.fill),
            text = ColorStyleableApi(it.text.fill)
        )
    }

    // The map is keyed by the StyleTypeApi values. A tag with no night style gets one entry, and a
    // tag with a night style gets two.
    val defaultPair = StyleTypeApi.DEFAULT.value to defaultTagStyle
    val tagStyleApi: Map<String, TagStyleApi> = if(darkTagStyle != null)
        mapOf(defaultPair, StyleTypeApi.DARK.value to darkTagStyle)
    else mapOf(defaultPair)

    return ApiTag(
        id = id.requireValue().toLong(),
        styles = tagStyleApi,
        name = name
    )
}

/**
 * Looks up both styles by the same keys that toApiTag writes. A missing key leaves that part of
 * TagUi.DEFAULT_STYLE in place.
 */
internal fun ApiTag.toTagDetailUi(): TagUi.TagDetailUi {
    var defaultStyle = TagUi.DEFAULT_STYLE
    val defaultStyleApi = styles[StyleTypeApi.DEFAULT.value]
    val nightStyleApi = styles[StyleTypeApi.DARK.value]

    defaultStyleApi?.let {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read. If either
        // the background or the text fill fails, neither one replaces the day style.
        try {
            defaultStyle = defaultStyle.copy(
                dayStyle = TagStyleUi(
                    background = ColorStyleableUi(Color.parseColor(it.background.fill)),
                    text = ColorStyleableUi(Color.parseColor(it.text.fill))
                )
            )
        } catch (e: Exception) {
            // Keep the previous style when a color can't be parsed
        }
    }

    nightStyleApi?.let {
        try {
            defaultStyle = defaultStyle.copy(
                nightStyle = TagStyleUi(
                    background = ColorStyleableUi(Color.parseColor(it.background.fill)),
                    text = ColorStyleableUi(Color.parseColor(it.text.fill))
                )
            )
        } catch (e: Exception) {
            // Keep the previous style when a color can't be parsed
        }
    }

    return TagUi.TagDetailUi(
        id = IdLong(id),
        name = name,
        style = defaultStyle
    )
}
