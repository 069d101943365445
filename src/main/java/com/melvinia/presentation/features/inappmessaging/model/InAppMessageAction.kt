/*
 * One message button, holding its label (empty when none) and an optional link.
 */
package com.melvinia.presentation.features.inappmessaging.model

data class InAppMessageAction(
    val buttonText: String = "",
    val url: String?
)
