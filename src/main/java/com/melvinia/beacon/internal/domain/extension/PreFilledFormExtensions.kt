/*
 * Converts a public PreFilledForm into the internal BeaconContactForm, renaming message to text.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconContactForm
import com.melvinia.beacon.model.PreFilledForm

internal fun PreFilledForm.toBeaconContactForm(): BeaconContactForm {
    return BeaconContactForm(
        name = name,
        email = email,
        subject = subject,
        text = message,
        fields = customFieldValues.map {
            // Each map entry becomes one field, with the key as id. Their order follows the map's
            // iteration order. If there are fewer than three attachments, all of them pass.
            BeaconContactForm.BeaconCustomField(
                id = it.key,
                value = it.value
            )
        },
        // Only the first three attachments are passed on.
        attachments = attachments.take(3)
    )
}
