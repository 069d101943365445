/*
 * Binds the chat header inside the activity's MotionLayout to an MVI presenter. Public methods
 * turn calls from the activity into HeaderAction dispatches. The presenter sends back states,
 * which render writes into the bound views, and events, which handleEvent hands to
 * ChatMotionSceneDelegate to drive motion transitions. Construction goes only through create,
 * which also binds the view to the activity's lifecycle. The init block wires buttons, the avatar
 * view, theme colours, a keyboard listener and an accessibility check as soon as the object
 * exists. Back and exit clicks are forwarded to callbacks the activity sets later.
 */
package com.melvinia.beacon.internal.presentation.ui.chat.header

import agentmodel.BeaconAgent
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.chat.ChatMotionSceneDelegate
import com.melvinia.beacon.ui.R
import di.BeaconKoinComponent
import headerbinding.ChatHeaderBinding
import headerstate.HeaderState
import headerstatus.StateType
import keyboard.KeyboardVisibility
import log.Logger
import mvicore.MviPresenter
import mvicore.MviView
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import uiresources.StringProvider
import uiresources.ThemeProvider
import viewutils.AccessibilityUtils
import viewutils.IconUtils
import viewutils.TextStyling

@Suppress("TooManyFunctions")
internal class ChatHeaderView private constructor(
    private val containerView: MotionLayout,
    private val motionSceneDelegate: ChatMotionSceneDelegate
) : MviView<HeaderState, HeaderEvent>,
    BeaconKoinComponent,
    LifecycleObserver {

    /**
     * The binding is taken from the shared MotionLayout rather than from a separately inflated
     * layout.
     */
    private val binding = ChatHeaderBinding.bind(containerView)
    private var onBackClick: ((view: View) -> Unit)? = null
    private var onExitClick: ((View) -> Unit)? = null

    /**
     * The presenter is resolved by the named qualifier, so the Koin definition must use the same
     * name.
     */
    override val presenter: MviPresenter<HeaderAction, HeaderState, HeaderEvent> by inject(named("CV_CHAT_HEADER"))
    private val theme: ThemeProvider by inject()
    private val strings: StringProvider by inject()
    private val context = containerView.context

    /**
     * Runs after all property initialisers, so binding, strings and theme are ready when the setup
     * calls below use them.
     */
    init {
        setupCloseButton()
        setupExitButton()
        setupAgentsView()
        applyTheme()
        observeKeyboardVisibility()
        refreshAccessibility()
    }

    override fun render(state: HeaderState) {
        // Invalid states are logged and dropped, leaving the views as they were.
        if (state.isInvalid) {
            Logger.warn("ChatHeaderViewState ignored as it was invalid")
            return
        }

        // Each state type updates only its own views. For example, ENDED changes the title but
        // leaves the avatars and the assigned agent name as they were.
        when (state.stateType) {
            StateType.AGENTS, StateType.AGENT_LEFT -> {
                binding.title.text = state.title
                binding.subtitle1.text = state.subtitle
                // The avatars are redrawn only when the state carries an agent collection.
                state.agents?.let { binding.headerAvatars.renderAgents(it) }
            }
            StateType.AGENT_ASSIGNED -> {
                binding.assignedAgentName.text = state.assignedAgentName
                state.assignedAgent?.let {
                    binding.assignedAgentAvatar.renderAvatarOrInitials(it.avatar(), it.initials())
                }
            }
            StateType.ENDED -> {
                binding.title.text = state.title
            }
            else -> Unit
        }
    }

    @Suppress("ComplexMethod")
    override fun handleEvent(event: HeaderEvent) {
        // Events are one-off transitions handled by the motion scene delegate; the view itself
        // changes no layout here.
        when (event) {
            is HeaderEvent.AgentAssigned -> motionSceneDelegate.onAgentAssigned()
            is HeaderEvent.AgentLeft -> motionSceneDelegate.onAgentLeft(event.hasAgents)
            is HeaderEvent.AgentsPresent -> motionSceneDelegate.onAgentsPresent()
            is HeaderEvent.NoAgents -> motionSceneDelegate.onNoAgents()
            is HeaderEvent.Ended -> motionSceneDelegate.onEnded()
            is HeaderEvent.Close -> motionSceneDelegate.onClose()
        }
    }

    override fun bindLifecycle(owner: LifecycleOwner) {
        super.bindLifecycle(owner)
    }

    /**
     * shouldAnimate is passed on to the reducer, which sets the ENDED state either way but posts
     * the Ended event only when it is true.
     */
    fun endConversation(shouldAnimate: Boolean = true) {
        presenter.dispatch(HeaderAction.Ended(shouldAnimate))
    }

    fun onAgentLeft(agents: List<BeaconAgent>) {
        presenter.dispatch(HeaderAction.AgentLeft(agents))
    }

    fun setAgents(agents: List<BeaconAgent>) {
        presenter.dispatch(HeaderAction.AgentsUpdated(agents))
    }

    fun updateAssignedAgent(assignedAgent: BeaconAgent) {
        presenter.dispatch(HeaderAction.AgentAssigned(assignedAgent))
    }

    /**
     * The click listeners installed in init read this field on each click, so a callback set after
     * construction still takes effect; before it is set, clicks do nothing.
     */
    fun setOnBackClick(d: (View) -> Unit) {
        onBackClick = d
    }

    fun setOnExitClick(e: (View) -> Unit) {
        onExitClick = e
    }

    private fun setupCloseButton() {
        with(binding.btnBack) {
            contentDescription = strings.navigationDescription()
            setOnClickListener { onBackClick?.invoke(it) }
        }
    }

    private fun setupExitButton() {
        with(binding.btnExit) {
            contentDescription = strings.navigationDescription()
            setOnClickListener { onExitClick?.invoke(it) }
        }
    }

    private fun setupAgentsView() {
        binding.headerAvatars.setConfig(AgentsView.Config.AdaptiveMode.HEADER)
    }

    /**
     * Only runs when the context is an Activity and accessibility is enabled; otherwise nothing is
     * dispatched.
     */
    private fun refreshAccessibility() {
        (context as? Activity)?.let {
            if (AccessibilityUtils.isEnabled(it)) {
                dispatchRefresh()
            }
        }
    }

    private fun observeKeyboardVisibility() {
        (context as? Activity)?.let {
            // Each time the keyboard becomes visible, dispatchRefresh is sent; hiding the keyboard
            // does nothing.
            KeyboardVisibility.setListener(it) { isVisible ->
                if (isVisible) dispatchRefresh()
            }
        }
    }

    private fun applyTheme() {
        TextStyling.applyTheme(binding.title, theme)
        TextStyling.applyTheme(binding.subtitle1, theme)
        TextStyling.applyTheme(binding.assignedAgentName, theme)
        binding.toolbarBackground.setBackgroundColor(theme.primaryColor())
        binding.headerBackground.setBackgroundColor(theme.primaryColor())
        DrawableCompat.setTint(binding.avatarsBackground.background, theme.primaryColor())

        IconUtils.applyVectorBasedThemeForBottom(binding.btnBack, R.drawable.hs_beacon_ic_back, theme.iconTintColor())
        IconUtils.applyVectorBasedThemeForBottom(binding.btnExit, R.drawable.hs_beacon_ic_exit, theme.iconTintColor())
    }

    /**
     * Dispatches Close, which the reducer passes through as a Close event, ending in
     * motionSceneDelegate.onClose().
     */
    private fun dispatchRefresh() {
        presenter.dispatch(HeaderAction.Close)
    }

    fun saveState(outState: Bundle) {
        presenter.saveState(outState)
    }

    fun restoreState(savedInstanceState: Bundle) {
        presenter.restoreState(savedInstanceState)
    }

    companion object {

        /**
         * Uses the activity both as the source of the MotionLayout and as the lifecycle owner the
         * presenter is bound to.
         */
        fun create(
            chatActivity: ChatActivity,
            motionSceneDelegate: ChatMotionSceneDelegate
        ): ChatHeaderView {
            return ChatHeaderView(
                chatActivity.binding.chatMotionLayout,
                motionSceneDelegate
            ).apply {
                bindLifecycle(chatActivity)
            }
        }
    }
}
