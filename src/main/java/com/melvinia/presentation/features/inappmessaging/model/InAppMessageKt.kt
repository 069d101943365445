/*
 * Converts a Firebase in-app message into the app's InAppMessage model. The message type decides
 * which Firebase subclass it is cast to and which fields are copied. Only modals bring an image
 * and a visual URL, and only cards bring a secondary action.
 */
@file:JvmName("InAppMessageKt")

package com.melvinia.presentation.features.inappmessaging.model

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.MessageType
import com.google.firebase.inappmessaging.model.ModalMessage
import com.google.firebase.inappmessaging.model.InAppMessage as FirebaseInAppMessage

fun FirebaseInAppMessage.toInAppMessage(): InAppMessage? {
    // Missing metadata gives empty ids and names rather than null, because the model requires
    // them.
    val campaignId = campaignMetadata?.campaignId ?: ""
    val campaignName = campaignMetadata?.campaignName ?: ""

    return when (messageType) {
        MessageType.BANNER -> {
            val message = this as BannerMessage

            InAppMessage(
                campaignId = campaignId,
                campaignName = campaignName,
                title = message.title.text ?: "",
                body = message.body?.text,
                primaryAction = message.action?.toInAppMessageAction()
            )
        }
        MessageType.CARD -> {
            val message = this as CardMessage

            InAppMessage(
                campaignId = campaignId,
                campaignName = campaignName,
                title = message.title.text ?: "",
                body = message.body?.text,
                primaryAction = message.primaryAction.toInAppMessageAction(),
                secondaryAction = message.secondaryAction?.toInAppMessageAction()
            )
        }
        MessageType.MODAL -> {
            val message = this as ModalMessage

            InAppMessage(
                campaignId = campaignId,
                campaignName = campaignName,
                title = message.title.text ?: "",
                body = message.body?.text,
                primaryAction = message.action?.toInAppMessageAction(),
                imageUrl = message.imageData?.imageUrl,
                visualUrl = message.data?.get(VISUAL_URL_KEY)?.takeUnless {
                    it.isBlank()
                }
            )
        }
        else -> null
    }
}

/**
 * A missing button or missing button text gives an empty label, and the action URL is copied as
 * is, possibly null.
 */
private fun Action.toInAppMessageAction(): InAppMessageAction {
    return InAppMessageAction(
        buttonText = button?.text?.text ?: "",
        url = actionUrl
    )
}

private const val VISUAL_URL_KEY = "visualUrl"
