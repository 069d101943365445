/*
 * Displays a velrivia's title, its HTML description with clickable links, and its image. When it
 * gets null, it substitutes a placeholder built from string resources and a raw resource. The
 * image cache comes lazily from Koin, and binding any velrivia makes the view visible.
 */
package net.melvinia.android.common.ui.velrivia

import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import image.ImageCache
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import app.ui.binding.VelriviaViewBinding
import net.melvinia.android.R
import net.melvinia.android.data.Velrivia

class VelriviaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * The cache is resolved from Koin on the first bind, not when the view is constructed.
     */
    private val imageLoader: ImageCache by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get()
    }

    /**
     * Built only when a null velrivia first arrives, then reused.
     */
    private val fallbackPlaceholder: Velrivia by lazy { createFallbackVelrivia() }

    private val binding = VelriviaViewBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindVelrivia(velrivia: Velrivia) {
        binding.titleView.text = velrivia.title
        binding.subtitleView.text = HtmlCompat.fromHtml(velrivia.description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without this movement method, links in the parsed HTML do not respond to taps.
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
        imageLoader.load(velrivia.imageUrl, binding.imageView)

        visibility = View.VISIBLE
    }

    private fun createFallbackVelrivia(): Velrivia {
        val title = resources.getString(R.string.velrivia_fallback_title)
        val description = resources.getString(R.string.velrivia_fallback_description)
        // This is a raw resource URI, so the image cache loads the bundled image through the same
        // load call used for any other URL.
        val imageUrl = "android.resource://${context.packageName}/${R.raw.velrivia_magic}"

        return Velrivia(
            _id = -1L,
            key = "PLACEHOLDER",
            title = title,
            description = description,
            imageUrl = imageUrl
        )
    }

    fun setVelrivia(velrivia: Velrivia?) {
        // Null and real values go through the same bind, so the view is shown in both cases.
        bindVelrivia(velrivia ?: fallbackPlaceholder)
    }

}
