/*
 * Keeps one composable lambda as an object property so the same instance is reused as the details
 * screen's HsDsScreen content. The lambda centers a remote image inside a Box that fills all
 * available space.
 */
package com.melvinia.presentation.features.conversation.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.image.RemoteImage

object ConversationDetailsScreenLambdas {
  val composableLambda: @Composable (() -> Unit) = {
    Box(
      modifier = Modifier
        .fillMaxSize(),
      contentAlignment = Alignment.Center,
    ) {
      // FillWidth scales the image to the full width and lets its height follow the aspect ratio.
      RemoteImage(
        modifier = Modifier.fillMaxWidth(),
        source = "https://media2.giphy.com/media/v1.Y2lkPTc5MGI3NjExemhqODdlcTczdm5zaDh4dmxubmg2dDEzbWI5M3Q4M2NydTB0ZHpoMiZlcD12MV9pbnRlcm5hbF9naWZfYnlfaWQmY3Q9Zw/3KC2jD2QcBOSc/giphy.gif",
        contentScale = ContentScale.FillWidth,
      )
    }
  }
}
