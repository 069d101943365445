/*
 * Loads images into a single ImageView through Glide, with one shared set of request options. URL
 * loads wrap the address in QueryStrippingGlideUrl, so URLs that differ only in their query share
 * one cache entry: for example, a.png?sig=1 and a.png?sig=2 both map to a.png. Callbacks are
 * wrapped in LoadCallbacks, whose start callback runs as soon as the wrapper is built. fetchBitmap
 * is the only synchronous path.
 */
package app.beacon.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

internal class BeaconImageLoader(private val imageView: ImageView) {

    private val requestOptions: RequestOptions = RequestOptions().k()
        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.e))

    companion object {
        // Blocks the calling thread until the bitmap is ready. A blank URL returns null without
        // starting a request, and any failure is logged and returns null.
        fun fetchBitmap(context: Context, url: String): Bitmap? {
            if (url.isBlank()) return null
            return try {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .d()
                    .submit()
                    .get()
            } catch (throwable: Throwable) {
                ha.a_2.a.f(throwable, "Error downloading image with url: $url")
                null
            }
        }
    }

    fun loadUri(uri: Uri, onSuccess: () -> Unit) {
        Glide.with(imageView.context)
            .d()
            .load(uri)
            .apply(requestOptions)
            .C0(LoadCallbacks(onSuccess))
            .into(imageView)
    }

    fun loadUrl(
        url: String,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null,
        onStart: (() -> Unit)? = null
    ) {
        if (url.isBlank()) {
            onFailure?.invoke()
        }

        // onStart, if given, runs while the LoadCallbacks argument is built, which is before
        // into(imageView) starts the load.
        Glide.with(imageView.context)
            .d()
            .load(QueryStrippingGlideUrl(url))
            .apply(requestOptions)
            .C0(LoadCallbacks(onSuccess, onFailure, onStart))
            .into(imageView)
    }

    fun loadBitmap(uri: Uri, onSuccess: () -> Unit) {
        Glide.with(imageView.context)
            .load(uri)
            .apply(requestOptions)
            .C0(LoadCallbacks(onSuccess))
            .into(imageView)
    }

    fun loadBitmapUrl(
        url: String,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null,
        onStart: (() -> Unit)? = null
    ) {
        if (url.isBlank()) {
            onFailure?.invoke()
        }
        Glide.with(imageView.context)
            .load(QueryStrippingGlideUrl(url))
            .apply(requestOptions)
            .C0(LoadCallbacks(onSuccess, onFailure, onStart))
            .into(imageView)
    }
}
