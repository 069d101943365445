/*
 * Wraps the fields from the parameters as the only value of the save-custom-fields body.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.SaveFieldsParameters

class SaveCustomFieldsBody(parameters: SaveFieldsParameters) {

    private val fields = parameters.fields

}
