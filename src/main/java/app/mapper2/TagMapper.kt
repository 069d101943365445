/*
 * Maps tag responses to tag details, handing the style map to DayNightStyleMapper with a
 * conversion that builds TagStyle fill colours.
 */
package app.mapper2

import com.melvinia.api.model.response.tag.TagApi
import com.melvinia.api.model.response.tag.TagStyleApi
import com.melvinia.domain.model.ColorStyleable
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.tag.Tag
import com.melvinia.domain.model.tag.TagStyle

class TagMapper(
    private val styleMapper: DayNightStyleMapper
) {

    fun toTagDetails(items: List<TagApi>): List<Tag.TagDetail> {
        return items.map { toTagDetail(it) }
    }

    /**
     * Each style entry is cast to TagStyleApi, so an entry of another StyleApi type throws
     * ClassCastException. A missing default entry throws inside the style mapper.
     */
    fun toTagDetail(item: TagApi): Tag.TagDetail {
        return Tag.TagDetail(
            id = IdLong(value = item.id),
            name = item.name,
            style = styleMapper.toDayNightStyle(item.styles) { (it as TagStyleApi).toTagStyle() }
        )
    }

    /**
     * Only the fill colour of the background and of the text is kept.
     */
    private fun TagStyleApi.toTagStyle(): TagStyle {
        return TagStyle(
            background = ColorStyleable(fill = background.fill),
            text = ColorStyleable(fill = text.fill)
        )
    }
}
