/*
 * Shows a remote image through Coil's AsyncImage, with one drawable resource standing in while it
 * loads and when it fails. NortaTor either draws a single image or stacks two. When both urls are
 * given, the deferredUrl image sits over the url image and fades away once the url request reports
 * success or error.
 */
package app.nortator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import net.melvinia.android.R

// Shows the image at deferredUrl on top of the image at url until the latter has loaded or failed.
@Composable
private fun DeferredRemoteNortaTor(
    modifier: Modifier = Modifier,
    url: String,
    deferredUrl: String,
    contentDescription: String?,
    imageScale: ContentScale = ContentScale.Crop,
    placeholderImage: Int = R.drawable.ic_error_placeholder,
) {
    // Starts true so the deferredUrl overlay is visible first; rememberSaveable keeps a false
    // value across configuration changes, so a restored screen does not bring the overlay back.
    var hideDeferredImage by rememberSaveable { mutableStateOf(true) }
    Box(contentAlignment = Alignment.TopStart) {
        // Drawn first, so the later Box child paints over it; both callbacks clear the flag, so a
        // failed url also removes the overlay and leaves the placeholder showing.
        RemoteNortaTor(
            modifier = modifier,
            url = url,
            contentDescription = contentDescription,
            imageScale = imageScale,
            placeholderImage = placeholderImage,
            onErrorState = {
                hideDeferredImage = false
            },
            onSuccessState = {
                hideDeferredImage = false
            }
        )

        // The overlay passes no callbacks, so its own load result never changes the flag; only the
        // url request decides when it fades out.
        AnimatedVisibility(
            visible = hideDeferredImage,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            RemoteNortaTor(modifier, deferredUrl, contentDescription, imageScale, placeholderImage)
        }
    }
}

@Composable
fun NortaTor(
    modifier: Modifier = Modifier,
    url: String?,
    deferredUrl: String? = null,
    contentDescription: String? = null,
    imageScale: ContentScale = ContentScale.Crop,
    placeholderImage: Int = R.drawable.ic_error_placeholder,
) {
    // Layering needs both strings: url "a" with deferredUrl "b" layers, while url null with
    // deferredUrl "b" drops "b" and takes the single-image path.
    if (deferredUrl != null && url != null) {
        DeferredRemoteNortaTor(modifier, url, deferredUrl, contentDescription, imageScale, placeholderImage)
    } else {
        RemoteNortaTor(modifier, url, contentDescription, imageScale, placeholderImage)
    }
}

@Composable
private fun RemoteNortaTor(
    modifier: Modifier = Modifier,
    url: String?,
    contentDescription: String?,
    imageScale: ContentScale = ContentScale.Crop,
    placeholderImage: Int = R.drawable.ic_error_placeholder,
    onErrorState: (AsyncImagePainter.State.Error) -> Unit = { /* no-op */ },
    onLoadingState: (AsyncImagePainter.State.Loading) -> Unit = { /* no-op */ },
    onSuccessState: (AsyncImagePainter.State.Success) -> Unit = { /* no-op */ },
) {
    // The url serves as both request data and memory cache key, so requests for the same url share
    // one cached entry.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .memoryCacheKey(url)
        .build()

    // The same resource backs both placeholder and error, and the three callbacks are forwarded
    // unchanged.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(placeholderImage),
        error = painterResource(placeholderImage),
        onLoading = onLoadingState,
        onSuccess = onSuccessState,
        onError = onErrorState,
        contentScale = imageScale
    )
}
