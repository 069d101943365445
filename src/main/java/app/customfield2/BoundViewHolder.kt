/*
 * Base for RecyclerView holders that keep a view binding, whose root becomes the item view, and a
 * callback for reporting an edited field; subclasses fill the views in bind.
 */
package app.customfield2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvinia.presentation.features.compose.model.CustomFieldUi

abstract class BoundViewHolder<B : ViewBinding>(protected val binding: B,
                               protected val onFieldUpdated: (CustomFieldUi) -> Unit)
    : RecyclerView.ViewHolder(binding.root) {

  abstract fun bind(customField: CustomFieldUi)

  enum class FieldType {
    DROPDOWN,
    SINGLE_LINE,
    MULTI_LINE,
    NUMBER,
    DATE;

    companion object {
      val allValues = values()

      /**
       * Looks up by ordinal, so 0 gives DROPDOWN and 4 gives DATE; any other index throws.
       */
      fun fromIndex(index: Int) = allValues[index]
    }
  }
}
