package image

import android.content.Context
import android.widget.ImageView
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.target

/**
 * ImageCache over a coil image loader, whose memory and disk caches keep what it fetched.
 */
class CoilImageCache(
    private val context: Context,
    private val imageLoader: ImageLoader
) : ImageCache {

    override fun load(url: String, imageView: ImageView) {
        imageLoader.enqueue(ImageRequest.Builder(context).data(url).target(imageView).build())
    }

    override fun precache(url: String) {
        imageLoader.enqueue(ImageRequest.Builder(context).data(url).build())
    }
}
