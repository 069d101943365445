/*
 * Pairs a tag's background and text colors as one Style.
 */
package com.melvinia.domain.model.tag

import com.melvinia.domain.model.ColorStyleable
import com.melvinia.domain.model.Style

data class TagStyle(
    val background: ColorStyleable,
    val text: ColorStyleable
) :
    Style
