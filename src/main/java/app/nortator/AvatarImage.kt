/*
 * Draws a circular avatar from an image URL and fades in a name-based placeholder when the image
 * fails to load. A saveable flag holds the latest load outcome. The image's success and error
 * callbacks write it, and the placeholder's visibility reads it. In inspection mode the
 * placeholder is always shown over the image.
 */
package app.nortator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

@Composable
fun AvatarImage(
    size: Dp,
    modifier: Modifier = Modifier,
    url: String,
    name: String
) {
    // Cleared when the image fails to load, which reveals the placeholder
    var imageAvailable by rememberSaveable { mutableStateOf(true) }

    Box(
        modifier.clip(CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        AsyncImage(
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(url)
                .memoryCacheKey(url)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(size),
            contentScale = ContentScale.Fit,
            onSuccess = {
                imageAvailable = true
            },
            onError = {
                imageAvailable = false
            }
        )

        AnimatedVisibility(
            !imageAvailable || LocalInspectionMode.current,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            HsDsAvatarPlaceholder(size = size, name = name)
        }
    }
}
