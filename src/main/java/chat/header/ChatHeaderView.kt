/*
 * Drives the chat screen header. Agent updates and chat end are dispatched as actions to a store
 * injected under the "CV_CHAT_HEADER" qualifier. States come back to render, which writes texts,
 * agents and avatar into the binding by stage. Events come back to handleEvent, which hands them
 * to motionScene for the matching transition. Instances are built only through attach. Back and
 * exit taps go to optional listeners. Dispatching Cleared when the keyboard opens or the chat has
 * already ended produces an Empty event.
 */
package chat.header

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.LifecycleObserver
import app.actions.ActionHandler
import app.beacon.ui.ArticleFooterContent
import app.beacon.ui.BeaconColors
import app.binding.PermissionLevel
import app.di2.KoinHolder
import app.extensions.applyTextTheme
import app.extensions.isChatEnded
import app.extensions.setTintedIcon
import app.keyboard.observeKeyboardVisibility
import app.logging.Logger
import chat.AuthorUi
import chat.state.ChatHeaderStage
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.chat.TagUiMapper
import com.melvinia.beacon.ui.R
import mvi.viewmodel.MviView
import mvi.viewmodel.MviViewModel
import org.koin.core.component.inject
import org.koin.core.qualifier.named

internal class ChatHeaderView private constructor(
    private val layout: MotionLayout,
    private val motionScene: TagUiMapper
) :
    MviView<ChatHeaderAction, ChatHeaderState, ChatHeaderEvent>, KoinHolder,
    LifecycleObserver {

    /**
     * The binding is built over the MotionLayout's parent view, so the header widgets are looked
     * up there.
     */
    private val binding = PermissionLevel.bind(layout.parent as View)

    /**
     * Resolved lazily on first use, so no store is fetched until a dispatch, render binding or
     * save/restore touches it.
     */
    override val store: MviViewModel<ChatHeaderAction, ChatHeaderState, ChatHeaderEvent> by inject(
        named("CV_CHAT_HEADER")
    )

    private val theme: BeaconColors by inject()
    private val stringResolver: ArticleFooterContent by inject()
    private val context = layout.context

    /**
     * Both stay null until the setters are called, and a tap before then does nothing.
     */
    private var onBackClickListener: ActionHandler? = null
    private var onExitClickListener: ActionHandler? = null

    /**
     * A context that is not an Activity gets no keyboard observation, so onKeyboardChanged never
     * fires.
     */
    private fun observeActivity() {
        (context as? Activity)?.let { activity ->
            activity.observeKeyboardVisibility(::onKeyboardChanged)
        }
    }

    /**
     * Clicks, theme and keyboard observation are wired before exitIfChatEnded. That call may
     * dispatch Cleared during construction, before attach has bound the lifecycle.
     */
    init {
        binding.btnBack.apply {
            contentDescription = stringResolver.closeDescription()
            setOnClickListener { onBackClicked(it) }
        }
        binding.btnExit.apply {
            contentDescription = stringResolver.closeDescription()
            setOnClickListener { onExitClicked(it) }
        }
        // Puts the agents widget in its header layout mode.
        binding.agents.setConfig(AgentsView.Config.AdaptiveMode.HEADER)
        applyTheme()
        observeActivity()
        exitIfChatEnded()
    }

    /**
     * Both bundle methods only delegate to the store, which owns the saved state.
     */
    fun restoreState(bundle: Bundle) {
        store.restoreState(bundle)
    }

    fun setBackClickListener(listener: ActionHandler?) {
        onBackClickListener = listener
    }

    private fun onBackClicked(view: View) {
        onBackClickListener?.invoke(view)
    }

    /**
     * Only the keyboard appearing clears the header. Its hiding does not restore the previous
     * transition.
     */
    private fun onKeyboardChanged(visible: Boolean) {
        if (visible) {
            dispatchExit()
        }
    }

    /**
     * Defaults to animating. endChat(false) updates the title through the reducer but sends no
     * Ended event.
     */
    fun endChat(animate: Boolean = true) {
        store.dispatch(ChatHeaderAction.ChatEnded(animate))
    }

    private fun applyTheme() {
        binding.run {
            title.applyTextTheme(theme)
            subtitle1.applyTextTheme(theme)
            assignedAgentName.applyTextTheme(theme)

            header.setBackgroundColor(theme.background())
            divider.setBackgroundColor(theme.background())
            // The icon is tinted with the icon tint colour, the same as the back and exit buttons.
            icon.setColorFilter(theme.iconTint(), PorterDuff.Mode.SRC_IN)
            btnBack.setTintedIcon(R.drawable.hs_beacon_ic_back, theme.iconTint())
            btnExit.setTintedIcon(R.drawable.hs_beacon_ic_exit, theme.iconTint())
        }
    }

    /**
     * Events trigger one-shot motion scene transitions, while render keeps the text in step.
     * Agents and NoAgents arrive only while no agent is assigned.
     */
    override fun handleEvent(event: ChatHeaderEvent) {
        when (event) {
            is ChatHeaderEvent.AgentAssigned -> motionScene.showAgentAssigned()
            is ChatHeaderEvent.AgentLeft -> motionScene.showAgentLeft(event.hasAgents)
            ChatHeaderEvent.Agents -> motionScene.showAgents()
            ChatHeaderEvent.NoAgents -> motionScene.showNoAgents()
            ChatHeaderEvent.Ended -> motionScene.showEnded()
            ChatHeaderEvent.Empty -> motionScene.showEmpty()
        }
    }

    fun setExitClickListener(listener: ActionHandler?) {
        onExitClickListener = listener
    }

    fun onAgentsLoaded(agents: List<AuthorUi>) {
        store.dispatch(ChatHeaderAction.AgentsLoaded(agents))
    }

    fun onAgentAssigned(assignedAgent: AuthorUi) {
        store.dispatch(ChatHeaderAction.AgentAssigned(assignedAgent))
    }

    fun onAgentsLeft(agents: List<AuthorUi>) {
        store.dispatch(ChatHeaderAction.AgentLeft(agents))
    }

    private fun onExitClicked(view: View) {
        onExitClickListener?.invoke(view)
    }

    /**
     * Cleared leaves the state unchanged, so the result is only motionScene.showEmpty.
     */
    private fun dispatchExit() {
        store.dispatch(ChatHeaderAction.Cleared)
    }

    /**
     * A missing or non-Activity context counts as not ended.
     */
    private fun exitIfChatEnded() {
        if ((context as? Activity)?.isChatEnded() == true) {
            dispatchExit()
        }
    }

    override fun render(state: ChatHeaderState) {
        // An invalid state is logged and skipped, leaving whatever was last rendered on screen.
        if (state.isInvalid) {
            Logger.log("ChatHeaderViewState ignored as it was invalid")
            return
        }

        when (state.stage) {
            // INITIAL writes nothing, so the layout's own defaults stay visible.
            ChatHeaderStage.INITIAL -> return
            ChatHeaderStage.AGENTS -> {
                binding.run {
                    title.text = state.title
                    subtitle1.text = state.subtitle
                    // A null agent list leaves the agents widget showing its previous contents.
                    state.agents?.let { agentList ->
                        agents.renderAgents(agentList)
                    }
                }
            }
            ChatHeaderStage.AGENT_ASSIGNED -> {
                binding.assignedAgentName.text = state.assignedAgentName

                // Without an assigned agent only the name text is updated and the avatar keeps its
                // last image.
                state.assignedAgent?.let { agent ->
                    binding.avatar.renderAvatarOrInitials(agent.initials, agent.photo)
                }
            }
            ChatHeaderStage.AGENT_LEFT -> {
                binding.run {
                    title.text = state.title
                    subtitle1.text = state.subtitle

                    state.agents?.let { agentList ->
                        agents.renderAgents(agentList)
                    }
                }
            }
            ChatHeaderStage.ENDED -> {
                // Only the title changes. Subtitle, agents and avatar keep their last rendered
                // values.
                binding.title.text = state.title
            }
        }
    }

    fun saveState(bundle: Bundle) {
        store.saveState(bundle)
    }

    companion object {
        /**
         * The only way to create the view, since the constructor is private. It wraps the
         * activity's chatMotionLayout and binds to the activity lifecycle before returning.
         */
        fun attach(
            chatActivity: ChatActivity,
            motionSceneDelegate: TagUiMapper
        ): ChatHeaderView {
            val binding = chatActivity.binding
            val motionLayout = binding.chatMotionLayout
            val headerView = ChatHeaderView(motionLayout, motionSceneDelegate)
            headerView.bindLifecycle(chatActivity)
            return headerView
        }
    }
}
