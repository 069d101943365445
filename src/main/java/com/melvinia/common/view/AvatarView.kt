/*
 * Shows a circular avatar, either a remote image loaded with Coil or text initials drawn over a
 * background drawable. Each property setter stores its value and pushes it straight into the
 * inflated binding views. The init block reads styled XML attributes and assigns them through
 * those setters, so the attributes take effect at once. showAvatar picks an image, initials or the
 * error callback depending on which inputs are blank, and a failed image load falls back to
 * initials. Text sizes are kept as Ints converted by pxToDp, and the autosize bounds are adjusted
 * so that min stays below max.
 */
package com.melvinia.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import app.image.CircleCropTransformation
import app.logging.PersonName
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.melvinia.common.R
import databinding.AvatarViewBinding
import com.melvinia.common.extensions.pxToDp
import com.melvinia.common.extensions.resolveAttr
import kotlin.math.max
import kotlin.math.min

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the layout's children directly to this FrameLayout.
     */
    private val binding = AvatarViewBinding.inflate(LayoutInflater.from(context), this)

    var borderColor = Color.WHITE
        set(value) {
            field = value
            binding.avatarImage.strokeColor = ColorStateList.valueOf(value)
        }

    /**
     * Holds pixels as read by getDimensionPixelSize and is applied as a float stroke width.
     */
    var borderWidth = 0
        set(value) {
            field = value
            binding.avatarImage.strokeWidth = value.toFloat()
        }

    /**
     * Is applied to both children so that neither one is raised above the other.
     */
    var avatarElevation = 0
        set(value) {
            field = value
            binding.avatarImage.elevation = value.toFloat()
            binding.avatarInitials.elevation = value.toFloat()
        }

    /**
     * Is shown behind the initials, and is also restored after a failed image load.
     */
    var avatarBackground: Drawable = ColorDrawable(Color.LTGRAY)
        set(value) {
            field = value
            binding.avatarImage.setImageDrawable(value)
        }

    var initialsTextColor = Color.WHITE
        set(value) {
            field = value
            binding.avatarInitials.setTextColor(value)
        }

    var initialsTextSize = defaultTextSize
        set(value) {
            field = value
            binding.avatarInitials.textSize = value.toFloat()
        }

    /**
     * Raises the autosize max to value + 1 when needed, because uniform autosize needs max greater
     * than min; the initialsMaxTextSize field itself is left unchanged. For example, with max 20,
     * setting min 25 configures 25..26 while the field stays 20.
     */
    var initialsMinTextSize: Int = defaultMinTextSize
        set(value) {
            field = value
            setInitialsAutoSize(value, max(initialsMaxTextSize, value + 1))
        }

    /**
     * Lowers the autosize min to value - 1 when needed, and does not touch the min field. For
     * example, with min 8, setting max 20 gives 8..20 and setting max 5 gives 4..5.
     */
    var initialsMaxTextSize: Int = defaultTextSize
        set(value) {
            field = value
            setInitialsAutoSize(min(initialsMinTextSize, value - 1), value)
        }

    /**
     * The order matters: the text size is set first, then max, then min, and both bounds default
     * to the text size. With no size attributes, max = T gives autosize defaultMin..T-1 capped at
     * T, and then min = T gives T..T+1.
     */
    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.hs_common_AvatarView,
            defStyleAttr,
            0
        )

        borderColor = attributes
            .getColor(
                R.styleable.hs_common_AvatarView_hs_common_borderColor,
                Color.WHITE
            )

        borderWidth = attributes
            .getDimensionPixelSize(
                R.styleable.hs_common_AvatarView_hs_common_strokeWidth,
                0
            )

        avatarElevation = attributes
            .getDimensionPixelSize(
                R.styleable.hs_common_AvatarView_hs_common_avatarElevation,
                0
            )

        // Uses the drawable attribute if there is one. Otherwise it builds a light gray
        // ColorDrawable and, if the Material or else AppCompat colorPrimary resolves, recolors it
        // with the attribute's color, falling back to the resolved primary.
        avatarBackground = attributes
            .getDrawable(R.styleable.hs_common_AvatarView_hs_common_avatarBackground)
            ?: ColorDrawable(Color.LTGRAY).apply {
                val value: TypedValue? =
                    context.resolveAttr(com.google.android.material.R.attr.colorPrimary).takeIf { it != null }
                        ?: context.resolveAttr(androidx.appcompat.R.attr.colorPrimary)
                value?.run {
                    this@apply.color = attributes
                        .getColor(
                            R.styleable.hs_common_AvatarView_hs_common_avatarBackground,
                            value.data
                        )
                }
            }

        // The attribute is read as pixels and converted by pxToDp, matching the dp unit that
        // setInitialsAutoSize passes.
        initialsTextSize = if (attributes.hasValue(R.styleable.hs_common_AvatarView_hs_common_initialsTextSize)) {
            pxToDp(attributes.getDimensionPixelSize(R.styleable.hs_common_AvatarView_hs_common_initialsTextSize, 0))
        } else {
            defaultTextSize
        }

        initialsMaxTextSize = if (attributes.hasValue(R.styleable.hs_common_AvatarView_hs_common_initialsMaxTextSize)) {
            pxToDp(attributes.getDimensionPixelSize(R.styleable.hs_common_AvatarView_hs_common_initialsMaxTextSize, 0))
        } else {
            initialsTextSize
        }

        initialsMinTextSize = if (attributes.hasValue(R.styleable.hs_common_AvatarView_hs_common_initialsMinTextSize)) {
            pxToDp(attributes.getDimensionPixelSize(R.styleable.hs_common_AvatarView_hs_common_initialsMinTextSize, 0))
        } else {
            initialsTextSize
        }

        // Must come after every attribute read, because the TypedArray cannot be used once it is
        // recycled.
        attributes.recycle()
    }

    /**
     * Steps through sizes one dp at a time between the two bounds.
     */
    private fun setInitialsAutoSize(minSize: Int, maxSize: Int) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.avatarInitials,
            minSize,
            maxSize,
            1,
            TypedValue.COMPLEX_UNIT_DIP,
        )
    }

    /**
     * Runs only when the view is inflated from XML, so instances built in code keep the default
     * clipping and gravity.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        clipToPadding = false
        clipChildren = false
        foregroundGravity = Gravity.CENTER
    }

    /**
     * A null name gives null initials, so the choice of what to show then rests on imageUrl alone.
     */
    fun loadAvatar(
        imageUrl: String? = null,
        name: PersonName? = null,
        onError: (() -> Unit)? = null
    ) {
        return showAvatar(
            imageUrl = imageUrl,
            initials = name?.nameInitials,
            onError = onError
        )
    }

    fun showAvatar(
        imageUrl: String? = null,
        initials: String? = null,
        onError: (() -> Unit)? = null
    ) {
        // Both blank calls onError. A blank URL alone shows the initials, and blank initials alone
        // load the image with onError. With both present the image loads, and a failure renders
        // the initials; renderInitials calls onError only for blank initials, which cannot happen
        // in that case.
        when {
            imageUrl.isNullOrBlank() && initials.isNullOrBlank() -> onError?.invoke()

            // The first branch ruled out blank initials here, so requireNotNull always passes.
            imageUrl.isNullOrBlank() -> renderInitials(requireNotNull(initials))

            initials.isNullOrBlank() -> loadImage(
                imageUrl,
                onError = onError
            )

            else -> loadImage(imageUrl) {
                renderInitials(initials, onError = onError)
            }
        }
    }

    /**
     * Hides the initials first, and a blank URL calls onError synchronously. Otherwise the request
     * is enqueued and this returns at once. On failure the listener restores avatarBackground and
     * then calls onError, which is the trailing lambda when called from showAvatar.
     */
    fun loadImage(imageUrl: String, onError: (() -> Unit)?) {
        binding.avatarInitials.visibility = GONE

        if (imageUrl.isBlank()) {
            return onError?.invoke() ?: Unit
        }

        binding.avatarImage.also { target ->
            val imageLoader = coil.Coil.imageLoader(target.context)
            val requestBuilder = ImageRequest.Builder(target.context)
                .data(imageUrl)
                .target(target)

            requestBuilder.listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {}

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

                override fun onCancel(request: ImageRequest) {}

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    binding.avatarImage.setImageDrawable(avatarBackground)
                    onError?.invoke()
                }
            })

            // Crops the image to a circle before it is set on the target view.
            requestBuilder.transformations(CircleCropTransformation())

            val request = requestBuilder.build()

            imageLoader.enqueue(request)
        }
    }

    /**
     * Resets the image to the background so an earlier avatar picture does not stay beneath the
     * text. The initials stay hidden when the string is blank, leaving only the background and
     * onError.
     */
    fun renderInitials(initials: String, onError: (() -> Unit)? = null) {
        binding.avatarInitials.visibility = GONE
        binding.avatarImage.setImageDrawable(avatarBackground)

        if (initials.isBlank()) {
            return onError?.invoke() ?: Unit
        }

        binding.avatarInitials
            .apply {
                text = initials
                visibility = VISIBLE
            }
    }

    /**
     * Both defaults are computed once, through pxToDp, when the companion is first used.
     */
    private companion object {
        private val defaultTextSize = pxToDp(20)
        private val defaultMinTextSize = pxToDp(8)
    }
}
