package com.melvinia.presentation.hsds.components.images

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import avatar.HsDsAvatar
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import theme.HsDsTheme

/**
 * A native Android View that hosts an Avatar composable.
 * 
 * Use this compat view when embedding Avatar composables into
 * native Android layouts (XML or programmatic).
 * 
 * Example usage in XML:
 * ```xml
 * <com.melvinia.presentation.hsds.components.images.HsDsAvatarCompat
 *     android:id="@+id/userAvatar"
 *     android:layout_width="64dp"
 *     android:layout_height="64dp" />
 * ```
 * 
 * Example usage programmatically:
 * ```kotlin
 * val avatarCompat = HsDsAvatarCompat(context).apply {
 *     setAvatar(url = null, initials = "AB")
 * }
 * ```
 */
class HsDsAvatarCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Mutable state for the image URL.
     */
    private val urlState: MutableState<String?> = mutableStateOf(null)
    
    /**
     * Mutable state for the initials fallback text.
     */
    private val initialsState: MutableState<String?> = mutableStateOf(null)
    
    /**
     * Mutable state for the border color.
     */
    private val borderColorState: MutableState<androidx.compose.ui.graphics.Color> = 
        mutableStateOf(androidx.compose.ui.graphics.Color.Unspecified)
    
    /**
     * Mutable state for the border width.
     */
    private val borderWidthState: MutableState<androidx.compose.ui.unit.Dp> = 
        mutableStateOf(androidx.compose.ui.unit.Dp.Unspecified)

    init {
        // Keep focus away from the hosted content
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    private val url: String?
        get() = urlState.value

    private val initials: String?
        get() = initialsState.value

    private val borderColor: androidx.compose.ui.graphics.Color
        get() = borderColorState.value

    private val borderWidth: androidx.compose.ui.unit.Dp
        get() = borderWidthState.value

    private fun setUrl(value: String?) {
        urlState.value = value
    }

    private fun setInitials(value: String?) {
        initialsState.value = value
    }

    private fun setBorderColor(color: androidx.compose.ui.graphics.Color) {
        borderColorState.value = color
    }

    private fun setBorderWidth(width: androidx.compose.ui.unit.Dp) {
        borderWidthState.value = width
    }

    /**
     * Finds and returns a [LifecycleOwner] from the view's context chain.
     * 
     * Used to set up the view tree lifecycle owner on the root view
     * when none is set yet.
     */
    private fun findLifecycleOwner(context: Context?): LifecycleOwner? {
        var ctx = context
        // Walks the ContextWrapper base contexts until an owner is found, or a non-wrapper context
        // ends the chain.
        while (ctx != null) {
            if (ctx is LifecycleOwner) return ctx
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * Finds and returns a [SavedStateRegistryOwner] from the view's context chain.
     * 
     * Used to set up the view tree saved state registry owner on the root view
     * when none is set yet.
     */
    private fun findSavedStateRegistryOwner(context: Context?): SavedStateRegistryOwner? {
        var ctx = context
        while (ctx != null) {
            if (ctx is SavedStateRegistryOwner) return ctx
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * Main compose entry point that wraps content in themed composition.
     */
    @Composable
    private fun composeThemedAvatar() {
        // Light mode is always used, whatever the system setting.
        HsDsTheme(ThemeMode.Light) {
            composeBoxWithConstraints()
        }
    }

    /**
     * Composable that provides BoxWithConstraints context
     * for layout size calculations.
     */
    @Composable
    private fun composeBoxWithConstraints() {
        BoxWithConstraints {
            composeAvatarImage()
        }
    }

    /**
     * Composable that renders the actual avatar image.
     */
    @Composable
    private fun BoxWithConstraintsScope.composeAvatarImage() {
        // Dp.Unspecified is NaN, and NaN never equals itself, so isNaN is the test. Until a width
        // is set, or after Dp.Unspecified is passed in, the border is 2.dp.
        val effectiveBorderWidth = if (borderWidth.value.isNaN()) 2.dp else borderWidth
        
        HsDsAvatar(
            url = url,
            initials = initials,
            size = maxWidth,
            borderColor = borderColor,
            borderWidth = effectiveBorderWidth,
            padding = 0.dp,
        )
    }

    /**
     * Sets the avatar URL and initials for display.
     * 
     * Call this method when updating the avatar content.
     */
    fun setAvatar(
        url: String?,
        initials: String?,
        borderColor: androidx.compose.ui.graphics.Color? = null,
        borderWidth: androidx.compose.ui.unit.Dp? = null,
    ) {
        setUrl(url)
        setInitials(initials)
        setBorder(borderColor, borderWidth)
    }

    /**
     * Sets the avatar URL and border packaged for display.
     * 
     * Clears the initials, so only the avatar source is shown.
     * 
     * @param url Avatar image URL.
     * @param borderColor Avatar image border color (optional)
     * @param borderWidth Avatar image border width (optional)
     */
    
    fun setAvatarUrl(
        url: String?,
        borderColor: androidx.compose.ui.graphics.Color?,
        borderWidth: androidx.compose.ui.unit.Dp?
    ) {
        setUrl(url)
        setInitials("")
        setBorder(borderColor, borderWidth)
    }
    

    /**
     * Sets the avatar border packaged for display.
     * 
     * Values left null keep the current border setting.
     * 
     * @param borderColor Avatar image border color (optional)
     * @param borderWidth Avatar image border width (optional)
     */
    
    fun setBorder(
        borderColor: androidx.compose.ui.graphics.Color?,
        borderWidth: androidx.compose.ui.unit.Dp?
    ) {
        // A null leaves the current value. Passing Dp.Unspecified restores the 2.dp default width.
        borderColor?.let { setBorderColor(it) }
        borderWidth?.let { setBorderWidth(it) }
    }


    /**
     * Lifecycle callback - set up ComposeView when attached.
     */
    override fun onAttachedToWindow() {
        // ComposeView reads these owners from the view tree. Existing owners are never replaced;
        // if the context chain has none, null is stored.
        if (rootView.findViewTreeLifecycleOwner() == null) {
            rootView.setViewTreeLifecycleOwner(findLifecycleOwner(context))
        }
        if (rootView.findViewTreeSavedStateRegistryOwner() == null) {
            rootView.setViewTreeSavedStateRegistryOwner(findSavedStateRegistryOwner(context))
        }

        // Owners are set before super because super dispatches attach to an existing ComposeView
        // child, which composes on attach.
        super.onAttachedToWindow()

        // On re-attach the earlier ComposeView is reused. This assumes child 0 is always that
        // ComposeView; any other view there fails the cast.
        val composeView = if (childCount == 0) {
            ComposeView(context).apply {
                isFocusable = false
                isClickable = false
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // The composition is dropped on detach, so setContent runs again on every attach.
                // Avatar values live in this view's state fields and survive this.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnDetachedFromWindow
                )
                this@HsDsAvatarCompat.addView(this)
            }
        } else {
            getChildAt(0) as ComposeView
        }

        // The composable reads the state fields, so later setAvatar or setBorder calls recompose
        // without another setContent.
        composeView.setContent {
            composeThemedAvatar()
        }
    }

    /**
     * Controls the size of this compat view; while detached it takes
     * the sizes given by the measure specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // While detached there may be no ComposeView to measure, so the view takes the spec sizes
        // as given. A 64dp spec gives 64dp.
        if (isAttachedToWindow) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            )
        }
    }
}
