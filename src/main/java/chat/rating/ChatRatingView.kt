/*
 * Drives the end-of-chat rating header: a MotionLayout whose states follow the store's
 * RatingPhase, with rating, feedback, skip and discard controls. User input goes to the
 * MviViewModel store as ChatRatingAction values, and the store calls back with renderState and
 * onEvent. A transition listener and a keyboard observer share the keyboardVisible flag to move
 * between the portrait and landscape feedback states and to focus or clear the feedback field.
 * While rating, a layout listener and a ScrollTracker on the chat list share scrollOffset to keep
 * the list's scroll position when its height changes. A final outcome detaches these listeners and
 * is published through getLiveEvents.
 */
package chat.rating

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.View.OnLayoutChangeListener
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING
import chat.rating.ChatRatingState.FeedbackSentiment
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.chat.TagUiMapper
import com.melvinia.beacon.ui.R
import extensions.applyBorderStyleColors
import extensions.bindAfterTextChanges
import extensions.closeKeyboard
import extensions.fadeIn
import extensions.fadeOut
import extensions.gainFocus
import extensions.isAlive
import extensions.removeFocus
import extensions.showKeyboard
import keyboard.observeKeyboardVisibility
import kotlin.math.abs
import java.util.concurrent.atomic.AtomicInteger
import logging.ChatLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import mvi.viewmodel.MviViewModel
import mvi.viewmodel.MviView
import app.beacon.ui.BeaconColors
import app.beacon.ui.ArticleFooterContent
import chat.AuthorUi
import coroutines.ResultFlow
import app.documentfile.PermissionLevel
import phase.RatingPhase
import util.exhaustive

class ChatRatingView private constructor(
    private val layout: MotionLayout,
    private val motionSceneDelegate: TagUiMapper,
) : MviView<ChatRatingState, ChatRatingEffect, RatingOutcome>, KoinComponent {

    /**
     * The binding is built from the layout's parent, so the layout must already have a parent View
     * when the view is constructed; otherwise the cast throws.
     */
    private val binding: PermissionLevel = PermissionLevel.bind(layout.parent as View)

    /**
     * The store comes from Koin under this qualifier, and `by inject` resolves it lazily on first
     * use.
     */
    override val store: MviViewModel<ChatRatingState, ChatRatingAction, ChatRatingEffect> by inject(named("CV_CHAT_RATING"))
    private val ratingStrings: ArticleFooterContent by inject()
    private val ratingTexts: BeaconColors by inject()

    /**
     * Outcomes are pushed here by onFeedbackSubmitted and read through getLiveEvents.
     */
    private val eventDisposables: ResultFlow<RatingOutcome> = ResultFlow()

    /**
     * Written only by the keyboard observer in bindKeyboardVisibility and read by the transition
     * listener.
     */
    private var keyboardVisible = false

    /**
     * Added to the layout by observeTransitionChanges and removed by onFeedbackSubmitted, so it
     * stops reacting once an outcome is emitted.
     */
    private val transitionListener = object : TransitionAdapter() {
        override fun onTransitionCompleted(layout: MotionLayout, i: Int) {
            // -1 is MotionLayout's unset id, so no concrete state was reached and nothing is
            // changed.
            if (i == -1) return

            // The add-feedback transition and the feedback edit field are enabled only in the two
            // feedback states; every other settled state turns both off.
            val isFeedbackState = isFeedbackState(i)
            setRatingTransitionEnabled(isFeedbackState)
            binding.ratingFeedbackEditMode.isEnabled = isFeedbackState

            when (i) {
                getFeedbackAddedStateId() -> {
                    // In the portrait feedback state, focus and the keyboard are requested only if
                    // the keyboard is not already up; the landscape state below always requests
                    // them.
                    if (!isKeyboardVisible()) focusFeedbackEdit()
                }

                R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback_landscape -> focusFeedbackEdit()
                // Settling on the skip-rating state through a transition reports the rating as
                // skipped to the store.
                R.id.hs_beacon_chat_header_cs_rate_chat_on_skip_rating -> store.dispatch(ChatRatingAction.EmitRatingSkipped)
            }
        }

        override fun onTransitionStarted(layout: MotionLayout, i: Int, i2: Int) {
            // The keyboard stays open only when it is already visible and the transition is
            // heading into a feedback state; any other transition, such as to the sent or skipped
            // state, closes it.
            if (!(isKeyboardVisible() && isFeedbackState(i2))) {
                hideKeyboard()
            }
        }

        // This reflects the last keyboard visibility reported by the observer.
        private fun isKeyboardVisible() = this@ChatRatingView.keyboardVisible

        private fun isFeedbackState(state: Int): Boolean =
            state == R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback ||
                state == R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback_landscape

        private fun hideKeyboard() {
            this@ChatRatingView.hideFeedbackKeyboard()
        }
    }

    /**
     * Running total of the chat list's vertical scroll, added to by ScrollTracker and read by
     * scrollBy when the list's height changes.
     */
    private var scrollOffset = AtomicInteger(0)
    /**
     * Created on first attach; the same instance is needed for removeOnLayoutChangeListener to
     * detach it.
     */
    private val layoutChangeListener: OnLayoutChangeListener by lazy { createLayoutChangeListener() }
    private val scrollTracker: ScrollTracker by lazy { ScrollTracker() }

    /**
     * The store is not touched here; it is first resolved when a click or callback dispatches to
     * it.
     */
    init {
        bindKeyboardVisibility()
        initViews()
        setClickListeners()
    }

    private fun focusFeedbackEdit() {
        binding.ratingFeedbackEditMode.gainFocus()
        binding.ratingFeedbackEditMode.showKeyboard()
    }

    // Switches between the portrait and landscape feedback states when the keyboard shows or hides.
    private fun bindKeyboardVisibility() {
        // Without an Activity context, no observer is registered, so keyboardVisible stays false
        // and the keyboard never switches feedback states.
        val activity = getContext() as? Activity ?: return
        observeKeyboardVisibility(activity) { isVisible ->
            keyboardVisible = isVisible
            // Keyboard events that arrive after the activity is no longer alive are ignored.
            if (isActivityAttached()) {
                val currentState = layout.currentState
                // For example, the keyboard opening while in the portrait add-feedback state moves
                // to the landscape state, and closing it while in landscape moves back.
                if (isVisible && currentState == getFeedbackAddedStateId()) {
                    layout.transitionToState(R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback_landscape)
                } else if (!isVisible && currentState == R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback_landscape) {
                    layout.transitionToState(getFeedbackAddedStateId())
                }
            }
        }
    }

    private fun observeTransitionChanges() {
        // Each call adds the listener again; it is reached from showRatingState and from the
        // Skipped effect.
        ChatLogger.getOrCreate("RatingMotion").info("observeTransitionChanges")
        layout.addTransitionListener(transitionListener)
    }

    private fun onFeedbackRequested() {
        store.dispatch(ChatRatingAction.FeedbackRequested)
    }

    private fun onRatingSkipRequested() {
        store.dispatch(ChatRatingAction.RatingSkipRequested)
    }

    fun onRatingRequested() {
        store.dispatch(ChatRatingAction.RatingRequested)
    }

    /**
     * Maps each store effect to a view reaction: an outcome ends the flow, a discard prompt opens
     * a dialog, and a skip re-attaches the transition listener.
     */
    override fun onEvent(event: ChatRatingEffect) {
        when (event) {
            is ChatRatingEffect.Outcome -> onFeedbackSubmitted(event.value)
            is ChatRatingEffect.DiscardDialog -> showDiscardDialog()
            is ChatRatingEffect.Skipped -> observeTransitionChanges()
        }
    }

    private fun onFeedbackSubmitted(outcome: RatingOutcome) {
        // The outcome ends the rating: transition and list listeners are detached first so later
        // motion or list changes trigger no more actions, then the outcome is published.
        layout.removeTransitionListener(transitionListener)
        setScrollListeners(false)
        eventDisposables.emit(outcome)
    }

    override fun renderState(state: ChatRatingState) {
        // Content is refreshed on every state, before the phase decides which MotionLayout state
        // to move to; IDLE only refreshes content.
        renderContent(state)
        when (state.phase) {
            RatingPhase.IDLE -> Unit
            RatingPhase.RATING -> showRatingState()
            RatingPhase.ADDING_FEEDBACK_COLLAPSED -> showFeedbackCollapsed()
            RatingPhase.ADDING_FEEDBACK_EXPANDED -> showFeedbackExpanded()
            RatingPhase.RATING_SENT -> showRatingSent()
            RatingPhase.RATING_SKIPPED -> showRatingSkipped()
        }.exhaustive
    }

    fun onAgentAssigned(assignedAgent: AuthorUi) {
        store.dispatch(ChatRatingAction.AgentAssigned(assignedAgent))
    }

    fun saveState(bundle: Bundle) {
        // Store state is written to and read from the bundle by the store itself; this view keeps
        // no saved state of its own.
        store.saveState(bundle)
    }

    fun restoreStore(bundle: Bundle) {
        store.restoreState(bundle)
    }

    fun getLiveEvents(): LiveData<RatingOutcome> {
        // Each call wraps the outcome flow in a new LiveData.
        return eventDisposables.asFlow().asLiveData()
    }

    private fun renderContent(state: ChatRatingState) {
        // With no agent, the previously rendered avatar and name are left in place.
        state.agent?.let { renderAgent(it) }
        renderRatingButtons(state)
        renderRatingIcons(state)
    }

    private fun renderRatingIcons(state: ChatRatingState) {
        // A null sentiment returns early and leaves the icons as they were; otherwise exactly one
        // of the three icons is shown in its on form.
        when (state.sentiment ?: return) {
            FeedbackSentiment.POSITIVE -> showPositiveIcons()
            FeedbackSentiment.NEUTRAL -> showNeutralIcons()
            FeedbackSentiment.NEGATIVE -> showNegativeIcons()
        }
    }

    private fun showPositiveIcons() {
        binding.ratingPositive.setImageResource(R.drawable.hs_beacon_ic_rating_positive_on)
        binding.ratingNeutral.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
        binding.ratingNegative.setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
    }

    private fun showNeutralIcons() {
        binding.ratingPositive.setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
        binding.ratingNeutral.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_on)
        binding.ratingNegative.setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
    }

    private fun showNegativeIcons() {
        binding.ratingPositive.setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
        binding.ratingNeutral.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
        binding.ratingNegative.setImageResource(R.drawable.hs_beacon_ic_rating_negative_on)
    }

    private fun renderAgent(agent: AuthorUi) {
        binding.agentAvatar.renderAvatarOrInitials(agent.initials, agent.photo)
        binding.agentName.text = ratingStrings.getAuthorName(agent.displayName)
    }

    private fun renderRatingButtons(state: ChatRatingState) {
        binding.btnDone.isEnabled = state.submitEnabled

        val txtCharacterCount = binding.ratingCharacterCount
        txtCharacterCount.text = state.characterCount.toString()
        // state.tintColor is a color resource id, resolved against the counter's context and
        // applied as a single-color background tint.
        val tintColor = ContextCompat.getColor(txtCharacterCount.context, state.tintColor)

        txtCharacterCount.backgroundTintList = ColorStateList.valueOf(tintColor)
        if (state.feedbackVisible) {
            // fadeIn runs only while the counter is INVISIBLE, so repeated renders with feedback
            // visible don't restart the fade.
            if (txtCharacterCount.visibility == View.INVISIBLE) {
                txtCharacterCount.fadeIn()
            }
        } else {
            txtCharacterCount.fadeOut(invisible = true)
        }
    }

    private fun createLayoutChangeListener(): OnLayoutChangeListener {
        // The lambda parameters are (view, left, top, right, bottom, oldLeft, oldTop, oldRight,
        // oldBottom), so delta is oldBottom minus bottom; a bottom moving from 1200 to 900 gives
        // 300.
        return OnLayoutChangeListener { view, _, _, _, i4, _, _, _, i8 ->
            val delta = i8 - i4
            if (abs(delta) > 0 && view != null) {
                // The scroll is posted so it runs after the current layout pass; no-change layouts
                // (delta 0) are skipped.
                view.post { scrollBy(delta, this, view) }
            }
        }
    }

    // Scrolls by the height change, but by no more than the tracked user scroll when the change is negative.
    private fun scrollBy(delta: Int, chatRatingView: ChatRatingView, view: View) {
        // For example, delta -400 with scrollOffset 150 scrolls by 150, delta -100 with the same
        // offset scrolls by -100, and any positive delta scrolls by delta itself.
        when {
            delta <= 0 && abs(chatRatingView.scrollOffset.get()) < abs(delta) -> {
                view.scrollBy(0, chatRatingView.scrollOffset.get())
            }

            else -> view.scrollBy(0, delta)
        }
    }

    private fun initViews() {
        bindTexts()
        applyButtonTints()
    }

    /**
     * Both feedback views get the same hint; the remaining labels are taken from ratingStrings
     * fields as they stand.
     */
    private fun bindTexts() {
        with(ratingStrings) {
            binding.ratingFeedback.hint = hint
            binding.ratingFeedbackEditMode.hint = hint
            binding.ratingSkip.text = title
            binding.btnDone.text = done
            binding.ratingConfirmation.ratingConfirmationTitle.text = positive
            binding.ratingConfirmation.ratingConfirmationMessage.text = neutral
            binding.ratingConfirmation.ratingConfirmationButton.text = confirm
        }
    }

    private fun applyButtonTints() {
        // The done button and the confirmation button get the same border colors from ratingTexts.
        binding.btnDone.applyBorderStyleColors(ratingTexts)
        binding.ratingConfirmation.ratingConfirmationButton.applyBorderStyleColors(ratingTexts)
    }

    private fun setClickListeners() {
        binding.ratingPositive.setOnClickListener { onPositiveRatingRequested() }
        binding.ratingNeutral.setOnClickListener { onNeutralRatingRequested() }
        binding.ratingNegative.setOnClickListener { onNegativeRatingRequested() }

        // The collapsed feedback field stays disabled until showFeedbackCollapsed enables it, so
        // tapping it cannot request feedback before a rating.
        binding.ratingFeedback.isEnabled = false
        binding.ratingFeedback.setOnClickListener { onFeedbackRequested() }

        binding.ratingFeedbackEditMode.setOnClickListener { onFeedbackEditClick() }

        binding.ratingSkip.setOnClickListener { onRatingSkipRequested() }

        binding.btnDone.setOnClickListener { onSubmitClick() }

        binding.ratingConfirmation.ratingConfirmationButton.setOnClickListener { onDiscardClick() }

        // Every edit in the expanded field is mirrored into the collapsed field and sent to the
        // store for the character count.
        binding.ratingFeedbackEditMode.bindAfterTextChanges(afterTextChange = ::emitFeedbackText)
    }

    private fun onPositiveRatingRequested() {
        store.dispatch(ChatRatingAction.PositiveRating)
    }

    private fun onNeutralRatingRequested() {
        store.dispatch(ChatRatingAction.NeutralRating)
    }

    private fun onNegativeRatingRequested() {
        store.dispatch(ChatRatingAction.NegativeRating)
    }

    private fun onFeedbackEditClick() {
        // Only from the portrait add-feedback state does a tap move to the landscape state and
        // bring up the keyboard; in other states the tap does nothing.
        if (isActivityAttached()) {
            if (layout.currentState == getFeedbackAddedStateId()) {
                layout.transitionToState(R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback_landscape)

                binding.ratingFeedbackEditMode
                    .also { it.gainFocus() }
                    .showKeyboard()
            }
        }
    }

    private fun onSubmitClick() {
        // The keyboard is closed before the current text of the edit field is sent as the
        // feedback.
        binding.ratingFeedbackEditMode.closeKeyboard()
        store.dispatch(ChatRatingAction.SubmitFeedback(binding.ratingFeedbackEditMode.text.toString()))
    }

    private fun onDiscardClick() {
        store.dispatch(ChatRatingAction.DiscardRequested)
    }

    private fun showFeedbackCollapsed() {
        binding.ratingFeedback.isEnabled = true
        layout.transitionToState(R.id.hs_beacon_chat_header_cs_rate_chat_on_rating_selected)
    }

    private fun showFeedbackExpanded() {
        // List listeners are detached before expanding, so the layout change caused by expanding
        // does not scroll the chat list.
        setScrollListeners(false)
        // The add-feedback transition is enabled here, before moving to the state it leads to; the
        // transition listener disables it again whenever a non-feedback state is reached.
        setRatingTransitionEnabled(true)
        layout.transitionToState(R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback)
    }

    private fun setRatingTransitionEnabled(enabled: Boolean) {
        layout.getTransition(R.id.transition_chat_header_rate_chat_add_feedback).setEnable(enabled)
    }

    private fun showDiscardDialog() {
        AlertDialog.Builder(layout.context).apply {
            setTitle(R.string.hs_beacon_chat_rating_discard_changes_message)
            // Only the positive button reaches the store; the negative button just dismisses and
            // leaves the feedback as it was.
            setPositiveButton(R.string.hs_beacon_chat_rating_discard_changes_button_positive) { _, _ ->
                store.dispatch(ChatRatingAction.DiscardConfirmed)
            }
            setNegativeButton(R.string.hs_beacon_chat_rating_discard_changes_button_negative) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    private fun showRatingState() {
        // The transition listener and the list listeners are attached before any motion starts, so
        // the first transitions are already observed.
        observeTransitionChanges()
        setScrollListeners(true)
        motionSceneDelegate.prepareRatingScene()
        // The layout first moves to the chat-ended rate state, then the rate-chat transition is
        // selected and played to its end.
        layout.transitionToState(getRatingStateId())
        layout.setTransition(R.id.transition_chat_header_rate_chat)
        layout.transitionToEnd()
    }

    private fun showRatingSent() {
        layout.transitionToState(R.id.hs_beacon_chat_header_cs_rate_chat_on_rating_sent)
    }

    private fun showRatingSkipped() {
        layout.transitionToState(R.id.hs_beacon_chat_header_cs_rate_chat_on_skip_rating)
    }

    private fun hideFeedbackKeyboard() {
        // Closing the keyboard and dropping focus together keep the field from reopening the
        // keyboard on its own.
        binding.ratingFeedbackEditMode.closeKeyboard()
        binding.ratingFeedbackEditMode.removeFocus()
    }

    private fun setScrollListeners(attach: Boolean) {
        with(binding.chatRecyclerView) {
            if (attach) {
                addOnLayoutChangeListener(layoutChangeListener)
                addOnScrollListener(scrollTracker)
            } else {
                removeOnLayoutChangeListener(layoutChangeListener)
                removeOnScrollListener(scrollTracker)
            }
        }
    }

    private fun emitFeedbackText(text: Editable) {
        // The collapsed field shows the same text as the edit field, so it matches when the layout
        // returns to the collapsed state.
        binding.ratingFeedback.text = text
        store.dispatch(ChatRatingAction.CharacterCountChanged(text.toString()))
    }

    private fun getContext(): Context {
        return layout.context
    }

    private fun isActivityAttached(): Boolean {
        // False both when the context is not an Activity and when the Activity is no longer alive.
        return (getContext() as? Activity)?.isAlive() == true
    }

    private fun getRatingStateId(): Int {
        return R.id.hs_beacon_chat_header_cs_chat_ended_rate
    }

    private fun getFeedbackAddedStateId(): Int {
        return R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback
    }

    private fun getRatingStateIdFor(): Int {
        return R.id.hs_beacon_chat_header_cs_rate_chat_on_rating_selected
    }

    // Adds up vertical scrolling done while the list is dragged or settling.
    inner class ScrollTracker : OnScrollListener() {

        /**
         * Tracks the list's own scroll phase; dy is added to scrollOffset only while this is not
         * IDLE.
         */
        private var scrollState = AtomicInteger(SCROLL_STATE_IDLE)

        /**
         * The compareAndSet calls allow IDLE to DRAGGING, DRAGGING to SETTLING, and DRAGGING or
         * SETTLING back to IDLE; the first call also moves IDLE straight to whatever new state is
         * reported.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState.compareAndSet(SCROLL_STATE_IDLE, newState)
            when (newState) {
                SCROLL_STATE_IDLE -> if (!scrollState.compareAndSet(SCROLL_STATE_SETTLING, newState)) {
                    scrollState.compareAndSet(SCROLL_STATE_DRAGGING, newState)
                }

                SCROLL_STATE_DRAGGING -> scrollState.compareAndSet(SCROLL_STATE_IDLE, newState)
                SCROLL_STATE_SETTLING -> scrollState.compareAndSet(SCROLL_STATE_DRAGGING, newState)
            }
        }

        /**
         * Scrolls reported while idle, such as the layout listener's own scrollBy, are not added
         * to the offset.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val state = scrollState
            if (state.get() != SCROLL_STATE_IDLE) {
                scrollOffset.getAndAdd(dy)
            }
        }
    }

    companion object ChatRatingViewFactory {
        /**
         * The MotionLayout is taken from the activity's binding, and bindLifecycle is called with
         * the activity before the view is returned.
         */
        fun create(chatActivity: ChatActivity, motionSceneDelegate: TagUiMapper): ChatRatingView {
            val layout = chatActivity.binding.chatMotionLayout
            return ChatRatingView(layout, motionSceneDelegate).apply {
                bindLifecycle(chatActivity)
            }
        }
    }
}
