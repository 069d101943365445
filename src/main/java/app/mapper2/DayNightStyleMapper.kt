/*
 * Builds a day/night pair of domain styles from API styles keyed by style type, applying a
 * caller-supplied conversion to each entry it uses.
 */
package app.mapper2

import com.melvinia.api.model.response.StyleApi
import com.melvinia.api.model.response.StyleTypeApi
import com.melvinia.domain.model.DayNightStyle
import com.melvinia.domain.model.Style

class DayNightStyleMapper {

    fun <T : Style> toDayNightStyle(
        styles: Map<String, StyleApi>,
        mapper: (StyleApi) -> T
    ): DayNightStyle<T> {
        // The default entry must exist or requireNotNull throws IllegalArgumentException; a
        // missing dark entry just leaves nightStyle null.
        return DayNightStyle(
            dayStyle = mapper(requireNotNull(styles[StyleTypeApi.DEFAULT.value])),
            nightStyle = styles[StyleTypeApi.DARK.value]?.let { mapper(it) }
        )
    }

}
