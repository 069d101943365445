/*
 * The app's own model of one in-app campaign message: a required title, with optional body,
 * images, two actions and an impression flag.
 */
package com.melvinia.presentation.features.inappmessaging.model

data class InAppMessage(
    val campaignId: String,
    val campaignName: String,
    val title: String,
    val body: String? = null,
    val imageUrl: String? = null,
    val visualUrl: String? = null,
    val primaryAction: InAppMessageAction? = null,
    val secondaryAction: InAppMessageAction? = null,
    val wasImpressed: Boolean = false
)
