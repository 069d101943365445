/*
 * Converts tags in both directions. UI tags become publish requests that carry only a name, while
 * domain tags and V2 data tags become UI tags with their styles resolved through StyleUiMapper.
 */
package app.presentation.mapper

import app.tag.mapping.toTagDetail
import com.melvinia.domain.model.tag.Tag
import com.melvinia.presentation.model.TagUi
import net.melvinia.android.data.Tags

class TagUiMapper(
    private val styleUiMapper: StyleUiMapper
) {

    /**
     * Ids and styles are dropped; only names are sent, one per tag and in order.
     */
    fun toTagPublishes(tags: List<TagUi>): List<Tag.TagPublish> {
        return tags.map(::toTagPublish)
    }

    fun toTagPublish(tag: TagUi): Tag.TagPublish {
        return Tag.TagPublish(tag.name)
    }

    fun toTagUisFromV2(tags: List<Tags>): List<TagUi> {
        return tags.map { toTagUiFromV2(it) }
    }

    /**
     * A V2 tag is first turned into a domain tag detail, so it goes through the same styling path
     * as domain tags.
     */
    fun toTagUiFromV2(tag: Tags): TagUi {
        return toTagUiFromTag(tag.toTagDetail())
    }

    fun toTagUisFromTags(tags: List<Tag>): List<TagUi> {
        return tags.map { toTagUiFromTag(it) }
    }

    fun toTagUiFromTag(tag: Tag): TagUi {
        // A tag detail keeps its id and mapped style, and the style mapping can throw for a
        // non-TagStyle. A publish tag has only a name, so it becomes a NewTagUi.
        return when (tag) {
            is Tag.TagDetail -> TagUi.TagDetailUi(
                id = tag.id,
                name = tag.name,
                style = styleUiMapper.toDayNightStyleUi(tag.style)
            )
            is Tag.TagPublish -> TagUi.NewTagUi(tag.name)
        }
    }
}
