/*
 * Shows an article rating prompt with a positive and a negative button, each paired with a Lottie
 * animation driven by a touch listener. A quick tap plays the animation straight to its end,
 * holding for 400 ms plays it to a threshold and then loops, and sliding the finger away reverses
 * it. Animation callbacks fade each button out while its animation plays and back in during a
 * reversal. Finishing the negative animation opens a feedback dialog unless setup chose docsOnly,
 * so setup must run before that can happen. dismissRating fades the whole view out, waiting for a
 * running rating animation to end first.
 */
package com.melvinia.beacon.internal.presentation.ui.article.rating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.beacon.ui.ArticleFooterContent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.melvinia.beacon.ui.R
import com.melvinia.common.extensions.getLayoutInflater
import databinding.ArticleRatingBinding
import kotlin.math.abs
import kotlin.math.round
import kotlin.properties.Delegates
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ratings.ArticleRatingDialog
import views.animateIn
import views.fadeIn
import views.fadeOut
import net.melvinia.android.common.extensions.hide
import views.resetAnimationState
import com.melvinia.common.extensions.setThrottledClickListener
import net.melvinia.android.common.extensions.show

class ArticleRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    private val stringResolver by inject<ArticleFooterContent>()
    /**
     * attachToParent is true, so the layout's children are added to this ConstraintLayout during
     * construction.
     */
    private val binding = ArticleRatingBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Delegates.notNull throws IllegalStateException if this is read before setup assigns it; it
     * is read only when the negative animation completes.
     */
    private var docsOnly: Boolean by Delegates.notNull()
    private lateinit var clickHandlers: RatingViewClicks
    /**
     * Set only when dismissRating arrived while a rating animation was running; cleared by setup.
     */
    private var dismissPending = false
    /**
     * Kept so resetState can cancel a button fade-out still in progress.
     */
    private var positiveFadeAnimator: ViewPropertyAnimator? = null
    private var negativeFadeAnimator: ViewPropertyAnimator? = null
    private var pendingDismissCallback: (() -> Unit)? = null

    /**
     * Integer resources, each read once on first use and widened to Long for the animation
     * helpers.
     */
    private val revertAnimInDelay by lazy {
        resources.getInteger(R.integer.hs_beacon_rating_revert_duration_in).toLong()
    }

    private val thanksFeedbackInDelay by lazy {
        resources.getInteger(R.integer.hs_beacon_rating_feedback_thanks_delay_in).toLong()
    }

    private val thanksFeedbackOutDelay by lazy {
        resources.getInteger(R.integer.hs_beacon_rating_feedback_thanks_delay_out).toLong()
    }

    private val thanksFeedbackOutDuration by lazy {
        resources.getInteger(R.integer.hs_beacon_rating_feedback_thanks_duration_out).toLong()
    }

    init {
        // The positive animation gets no completion handler, so finishing it does nothing beyond
        // the shared end listener.
        val positiveRatingAnimation = LottieRatingAnimation(binding.positiveLottieRatingAnimation)
        // onReset fires when an animation pass starts and fades the button out so the Lottie view
        // shows through.
        positiveRatingAnimation.setOnReset { startPositiveFadeOut() }
        positiveRatingAnimation.setOnFractionChanged { applyPositiveRevertDelay(it) }
        // A finished negative animation opens the feedback dialog. The end of any rating animation,
        // forward or reversed, completes a deferred dismissal (the hold loop ends only in one).

        val negativeAnimation = LottieRatingAnimation(binding.negativeLottieRatingAnimation)
        negativeAnimation.setOnReset { startNegativeFadeOut() }
        negativeAnimation.setOnFractionChanged { applyNegativeRevertDelay(it) }
        negativeAnimation.setOnComplete { showFeedbackOptions() }

        // Clicks reach the throttled listeners from setup only through performClick, which
        // RatingTouchListener calls on release.
        binding.btnPositiveRating.setOnTouchListener(RatingTouchListener(positiveRatingAnimation))
        binding.btnNegativeRating.setOnTouchListener(RatingTouchListener(negativeAnimation))
        listOf(binding.positiveLottieRatingAnimation, binding.negativeLottieRatingAnimation).forEach {
            it.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = dismissIfPending()
            })
        }
    }

    private fun dismissIfPending() {
        if (dismissPending) {
            // If resetState ran alone after a deferral, the callback is null and the view still
            // fades out.
            hideThanksFeedback(pendingDismissCallback)
        }
    }

    private fun isRatingAnimationRunning() =
        binding.positiveLottieRatingAnimation.isAnimating || binding.negativeLottieRatingAnimation.isAnimating

    private fun showFeedbackOptions() {
        // In docsOnly mode a finished negative animation does nothing further: no dialog, and the
        // view stays shown.
        if (!docsOnly) {
            ArticleRatingDialog(context).showWithCallbacks(
                clickHandlers.onSearchClick,
                clickHandlers.onTalkClick,
                ::dismissFeedbackOptions
            )
            // The view is hidden as soon as the dialog opens; the dialog's dismiss callback calls
            // hide() again.
            hide()
        }
    }

    private fun startPositiveFadeOut() {
        positiveFadeAnimator = binding.btnPositiveRating.fadeOut(animate = true)
    }

    private fun startNegativeFadeOut() {
        negativeFadeAnimator = binding.btnNegativeRating.fadeOut(animate = true)
    }

    /**
     * fraction is progress divided by 0.4 at the start of a reversal, so reversing from 0.2 gives
     * 0.5 and the button fades in after half of revertAnimInDelay, while reversing from 0.5 inside
     * the hold loop gives 1.25, a longer delay than configured.
     */
    private fun applyPositiveRevertDelay(fraction: Float) {
        binding.btnPositiveRating.fadeIn(delay = (revertAnimInDelay * fraction).toLong())
    }

    /**
     * Same scaling as the positive button.
     */
    private fun applyNegativeRevertDelay(fraction: Float) {
        binding.btnNegativeRating.fadeIn(delay = (revertAnimInDelay * fraction).toLong())
    }

    /**
     * Runs only when this view is inflated from XML; a view created in code does not get its texts
     * bound here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindRatingTexts()
    }

    fun attachTouch(container: ViewGroup) {
        // Forward touches on the touch area to the container
        binding.touchArea.setOnTouchListener { _, event ->
            container.onTouchEvent(event)
            // Consumes the event even when the container does not handle it.
            true
        }
    }

    private fun bindRatingTexts() {
        binding.ratingTitle.text = stringResolver.articleRatingTitle()
        binding.thanksFeedback.thanksMessage.text = stringResolver.articleRatingThanks()
    }

    fun dismissRating(onDismissFinished: () -> Unit) {
        // While a rating animation is running, defer the dismissal until the animation finishes.
        if (isRatingAnimationRunning()) {
            // Only setup clears this flag; the end of any rating animation acts on it.
            dismissPending = true
            pendingDismissCallback = onDismissFinished
        } else {
            // No animation in flight, so the fade-out starts after its configured delay.
            hideThanksFeedback(onDismissFinished)
        }
    }

    fun setup(
        docsOnly: Boolean,
        clickHandlers: RatingViewClicks
    ) {
        this.docsOnly = docsOnly
        this.clickHandlers = clickHandlers
        // Drops a dismissal deferred in an earlier use of this view; resetState below drops its
        // callback.
        dismissPending = false
        resetState()

        setupTouchAreas(clickHandlers)
        show()
    }

    private fun setupTouchAreas(clickHandlers: RatingViewClicks) {
        binding.btnPositiveRating.setThrottledClickListener { clickHandlers.positiveClick.invoke(it) }
        binding.btnNegativeRating.setThrottledClickListener { clickHandlers.negativeClick.invoke(it) }
    }

    /**
     * Public so the host can restore the initial look without new handlers; unlike setup it leaves
     * dismissPending as it is.
     */
    fun resetState() {
        pendingDismissCallback = null
        // Cancelling both Lottie views and both fade animators keeps a callback from an earlier
        // interaction from fading a button after the reset.
        binding.positiveLottieRatingAnimation.cancelAnimation()
        binding.negativeLottieRatingAnimation.cancelAnimation()
        negativeFadeAnimator?.cancel()
        positiveFadeAnimator?.cancel()

        binding.ratingViewContent.show()
        binding.btnPositiveRating.show()
        binding.btnNegativeRating.show()
        binding.thanksFeedback.root.hide()
        // This view itself is reset too, since hideThanksFeedback fades the whole view out.
        resetAnimationState()

        binding.ratingViewContent.resetAnimationState()
        binding.thanksFeedback.root.resetAnimationState()
    }

    private fun dismissFeedbackOptions() {
        hide()
    }

    private fun hideThanksFeedback(onDismissFinished: (() -> Unit)?) {
        // Fades out this whole view, not only the thanks panel; onDismissFinished runs when that
        // fade ends and may be null.
        fadeOut(
            duration = thanksFeedbackOutDuration,
            delay = thanksFeedbackOutDelay,
            onAnimEnd = onDismissFinished
        )
    }

    fun showThanksFeedback(): ArticleRatingView {
        // Animates the thanks panel in against the rating content after thanksFeedbackInDelay;
        // returning this lets a caller chain the next call.
        binding.thanksFeedback.root.animateIn(binding.ratingViewContent, immediate = true, delay = thanksFeedbackInDelay)
        return this
    }

    /**
     * Wraps one Lottie view whose progress is split by progressRange: 0 to 0.4 is the press-in,
     * 0.4 to 0.55 the hold loop, and 0.55 to 1 the finish.
     */
    private class LottieRatingAnimation(private val lottieAnimationView: LottieAnimationView) {

        private var onReset: () -> Unit = { }
        private var onFractionChanged: (Float) -> Unit = { }
        private var onComplete: () -> Unit = { }

        /**
         * Mirrors the touch listener's pressed state; while true, reaching the threshold starts
         * the hold loop.
         */
        private var repeating = false
        /**
         * Makes the reversal report its fraction once per pass; a new pass resets it.
         */
        private var thresholdReached = false

        init {
            lottieAnimationView.addAnimatorUpdateListener(::onAnimatorUpdate)
        }

        // Handlers
        fun setOnReset(action: () -> Unit) {
            onReset = action
        }

        fun setOnFractionChanged(handler: (Float) -> Unit) {
            onFractionChanged = handler
        }

        fun setOnComplete(action: () -> Unit) {
            onComplete = action
        }

        // Public methods
        fun isComplete() = !isReversing() && lottieAnimationView.progress == 1f

        fun isReversing() = lottieAnimationView.speed < 0f

        fun getThresholdFraction() = (progress / progressRange.start)

        fun playToEnd() {
            lottieAnimationView.apply {
                repeatCount = 0
                speed = 1f
                // Starts from wherever the press left the animation, so a tap runs 0 to 1 and a
                // release during the loop continues from inside 0.4 to 0.55.
                setMinAndMaxProgress(progress, 1f)
                playAnimation()
            }
        }

        fun playToThreshold() {
            lottieAnimationView.apply {
                repeatCount = 0
                speed = 1f
                // Stops at 0.4; onAnimatorUpdate then starts the loop if the button is still
                // pressed.
                setMinAndMaxProgress(0f, progressRange.start)
                playAnimation()
            }
        }

        fun startRepeatingLoop() {
            // don't animate in a loop if we're not repeating, or
            // if we're already looping
            if (!repeating || lottieAnimationView.repeatCount == -1) {
                return
            }

            lottieAnimationView.apply {
                // Reverse mode with infinite repeats swings the animation between 0.4 and 0.55
                // until another play method sets repeatCount back to 0.
                repeatMode = LottieDrawable.REVERSE
                repeatCount = LottieDrawable.INFINITE
                speed = 1f
                setMinAndMaxProgress(progressRange.start, progressRange.endInclusive)
                playAnimation()
            }
        }

        fun reverseAnimation() {
            lottieAnimationView.apply {
                repeatCount = 0
                speed = -1f
                // Negative speed over 0 to the current progress runs the animation from where it
                // is back to 0.
                setMinAndMaxProgress(0f, progress)
                playAnimation()
            }
        }

        fun setRepeating(value: Boolean) {
            repeating = value
        }

        val progress
            get() = lottieAnimationView.progress

        // Private methods
        private fun onAnimatorUpdate(value: ValueAnimator) {
            // Progress rarely lands exactly on 0.4, so it is rounded first; for example 0.4031
            // becomes round(40.31) / 100 = 0.4 and matches the threshold.
            val fractionPrecise = progress
            // rounded to two decimals
            val fractionLessPrecise = round(fractionPrecise * 100) / 100
            val fraction = value.animatedFraction

            // Branch order matters: while pressed the repeating branch wins, so the reversal
            // branch runs only after release or cancel has cleared repeating.
            when {
                fraction == 0f -> {
                    thresholdReached = false
                    onReset()
                }

                fraction == 1f -> {
                    if (isComplete()) {
                        onComplete.invoke()
                    }
                }

                repeating -> {
                    if (fractionLessPrecise == progressRange.start) {
                        startRepeatingLoop()
                    }
                }

                isReversing() && !thresholdReached -> {
                    thresholdReached = true
                    onFractionChanged(getThresholdFraction())
                }
            }
        }

        // Companions
        companion object {
            private val progressRange = 0.4f..0.55f
        }
    }

    /**
     * Turns raw touches into tap, hold and slide-away gestures for one button and drives that
     * button's animation.
     */
    private class RatingTouchListener(
        private val animation: LottieRatingAnimation
    ) : View.OnTouchListener {

        private var isPressed = false
        /**
         * True from press until the finger moves away or the gesture is cancelled; decides whether
         * release plays to the end and clicks.
         */
        private var clickPending = false
        /**
         * Set only when the hold timeout fired, so cancelHold reverses only an animation that
         * actually started.
         */
        private var holdTriggered = false
        private var downX = 0f
        private var downY = 0f
        /**
         * Posted hold callbacks are removed on each new press; onHoldTimeout also checks isPressed.
         */
        private val handler = Handler()

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    setPressedState(true)
                    clickPending = true
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({ onHoldTimeout() }, HOLD_DURATION)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dX = abs(event.x - downX)
                    val dY = abs(event.y - downY)
                    // Moving 100 px or more on either axis counts as leaving the button; for
                    // example dX 120 with dY 10 cancels.
                    if (dX >= 100 || dY >= 100) {
                        cancelHold()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    setPressedState(false)
                    holdTriggered = false
                    // After cancelHold, clickPending is already false, so such a release neither
                    // plays to the end nor clicks.
                    if (clickPending) {
                        animation.playToEnd()
                        v.performClick()
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    cancelHold()
                }
            }

            // Always consumes, so the button's own pressed-state and click handling never run.
            return true
        }

        private fun onHoldTimeout() {
            if (isPressed) {
                holdTriggered = true
                animation.playToThreshold()
            }
        }

        private fun cancelHold() {
            clickPending = false
            setPressedState(false)
            if (holdTriggered) {
                holdTriggered = false
                animation.reverseAnimation()
            }
        }

        private fun setPressedState(isPressed: Boolean) {
            this.isPressed = isPressed
            // Keeps the animation's repeating flag in step with the finger, so the hold loop
            // starts only while the button is pressed.
            animation.setRepeating(isPressed)
        }

        companion object {
            /**
             * Milliseconds a press must last before the hold animation starts.
             */
            private const val HOLD_DURATION = 400L
        }
    }

    /**
     * positiveClick and negativeClick become the buttons' click listeners; onSearchClick and
     * onTalkClick are passed to the feedback dialog.
     */
    data class RatingViewClicks(
        val positiveClick: (View) -> Unit,
        val negativeClick: (View) -> Unit,
        val onSearchClick: (View) -> Unit,
        val onTalkClick: (View) -> Unit
    )
}
