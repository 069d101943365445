/*
 * Customizes a preference row at bind time. The title text gets a red color resource, and the
 * whole row gets a bottom margin from a dimension resource.
 */
package net.melvinia.android.domain.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import net.melvinia.android.R

/**
 * Preference for Deleting an account. This contains custom bindings.
 */
class DeleteAccountPreference(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // The base binding runs first, and these overrides are then applied on top of it.
        super.onBindViewHolder(holder)

        // Set title text to be red
        val title = holder.findViewById(android.R.id.title) as TextView
        title.setTextColor(ContextCompat.getColor(context, R.color.red_600))

        // Add some bottom margin
        val marginParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.bottomMargin =
            context.resources.getDimensionPixelSize(R.dimen.delete_account_bottom_margin)
        // The params are assigned back to the view so that the new margin is applied.
        holder.itemView.layoutParams = marginParams
    }
}
