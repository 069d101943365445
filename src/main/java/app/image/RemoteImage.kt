package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * An image loaded from a URL. Nothing is drawn while it loads or when loading fails.
 */
@Composable
fun RemoteImage(
    source: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    AsyncImage(
        model = source,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}
