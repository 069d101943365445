/*
 * Adapts Glide's RequestListener to plain lambdas: one for success, an optional one for failure
 * and an optional one for start.
 */
package app.beacon.ui

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class LoadCallbacks<T>(
    private val onSuccess: () -> Unit,
    private val onFailure: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null
) : RequestListener<T> {

    // The start callback fires as soon as the listener is created.
    init {
        onStart?.invoke()
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        onFailure?.invoke()
        // Returning false lets Glide go on with its normal handling of the target after the
        // callback, such as showing an error placeholder.
        return false
    }

    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onSuccess()
        // Returning false lets Glide still set the loaded resource on the target.
        return false
    }
}
