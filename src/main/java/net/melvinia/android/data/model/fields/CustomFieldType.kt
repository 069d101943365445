/*
 * Lists the custom field kinds, each paired with a lowercase label string, and maps a label back
 * to its kind; being Parcelable, values can travel in Android bundles.
 */
package net.melvinia.android.data.model.fields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CustomFieldType(val label: String) : Parcelable {
    DROPDOWN("dropdown"), SINGLE_LINE("singleline"), MULTI_LINE("multiline"), DATE("date"), NUMBER("number");

    companion object {
        // Resolves a type from its label, throwing for unknown labels
        fun from(status: String): CustomFieldType {
            // Linear scan over all five values; matching is exact and case-sensitive, so "Date"
            // would not resolve.
            CustomFieldType.values().forEach {
                if (it.label == status)
                    return it
            }
            throw IllegalArgumentException("CustomFieldType not valid")
        }
    }
}
