package image

import android.widget.ImageView

/**
 * Loads remote images into views and keeps them cached, so an image fetched ahead of time shows
 * without the network.
 */
interface ImageCache {
    fun load(url: String, imageView: ImageView)
    fun precache(url: String)
}
