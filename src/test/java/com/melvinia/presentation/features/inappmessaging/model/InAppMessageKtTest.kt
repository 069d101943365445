/*
 * Tests toInAppMessage, which maps Firebase in-app message models onto the app's own InAppMessage.
 * A card keeps both actions, and a button without text becomes an empty string. A modal takes
 * visualUrl from its data map only when that value is not blank, and keeps its image URL. An
 * image-only message maps to null.
 */
package com.melvinia.presentation.features.inappmessaging.model

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ImageData
import com.google.firebase.inappmessaging.model.InAppMessage as FirebaseInAppMessage
import com.google.firebase.inappmessaging.model.MessageType
import com.google.firebase.inappmessaging.model.ModalMessage
import com.google.firebase.inappmessaging.model.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Which campaigns the sheet can show, and what it shows of them. */
class InAppMessageKtTest {
  private val campaign = CampaignMetadata("c1", "Spring")

  @Test
  fun cardAndModalKeepTheirActionsAndAVisualOnlyWhenNotBlankOtherTypesAreLeftOut() {
    val card = CardMessage(campaign, Text("Title"), null, Action("https://example.test/a", Button(null)),
      Action(null, Button(Text("Later"))), emptyMap()).toInAppMessage()!!
    assertEquals(InAppMessageAction(buttonText = "", url = "https://example.test/a"), card.primaryAction)
    assertEquals(InAppMessageAction(buttonText = "Later", url = null), card.secondaryAction)

    // The lambda varies only the data map's visualUrl. The ImageData stays the same, so imageUrl
    // is checked on its own.
    val modal = { visual: String -> ModalMessage(campaign, Text("T"), Text("B"), null, ImageData("https://example.test/i.png"),
      mapOf("visualUrl" to visual)).toInAppMessage()!! }
    assertNull(modal("  ").visualUrl)
    assertEquals("https://example.test/v.png", modal("https://example.test/v.png").visualUrl)
    assertEquals("https://example.test/i.png", modal("x").imageUrl)

    // An anonymous subclass of the base message is enough to test the type check, because only its
    // message type differs.
    assertNull(object : FirebaseInAppMessage(campaign, MessageType.IMAGE_ONLY, emptyMap()) {}.toInAppMessage())
  }
}
