/*
 * Parcelable value holding a tag's name and its day/night style pair, so it can be passed between
 * Android components.
 */
package net.melvinia.android.data.model.search

import android.os.Parcelable
import com.melvinia.presentation.model.DayNightStyleUi
import com.melvinia.presentation.model.TagStyleUi
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationTag(val name : String, val style: DayNightStyleUi<TagStyleUi>) : Parcelable
