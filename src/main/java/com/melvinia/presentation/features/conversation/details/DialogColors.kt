/*
 * Groups dialog container, content and border colors, each defaulting to Color.Unspecified.
 */
package com.melvinia.presentation.features.conversation.details

import androidx.compose.ui.graphics.Color

class DialogColors(
  val containerColor: Color = Color.Unspecified,
  val contentColor: Color = Color.Unspecified,
  val borderColor: Color = Color.Unspecified,
)
