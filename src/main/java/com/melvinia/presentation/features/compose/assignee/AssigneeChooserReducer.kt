/*
 * Drives an assignee picker: when created it loads the mailbox's users once, turns them into UI
 * models, folds the result into screen state, and afterwards narrows that list by a typed query.
 * Loading runs as a chain of flows: a single fetched user list passes through UserListFlow, which
 * maps it to UserUi models, then MappedStateFlow, which turns each result into a state, and
 * finally StateEmitter, which hands each state to updateState. Filtering only reads the items
 * already in the state, so it matters only after loading has filled them.
 */
package com.melvinia.presentation.features.compose.assignee

import androidx.lifecycle.LifecycleOwner
import com.melvinia.common.mvi.MviReducer
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.session.User
import com.melvinia.presentation.model.UserUi
import mvi.viewmodel.CoroutineConfig
import event.MviEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.presentation.mapper.UserAttachmentUiMapper
import net.melvinia.android.R
import app.keys.MailboxRepository
import app.keys.SessionRepository
import app.strings.StringProvider
import app.result3.Result

class AssigneeChooserReducer(
    private val mailboxId: IdLong<Mailbox>,
    private val currentAssigneeId: IdLong<User>,
    private val mailboxRepository: MailboxRepository,
    private val sessionRepository: SessionRepository,
    private val domainToUiMapper: UserAttachmentUiMapper,
    private val androidResources: StringProvider,
    override val reducerName: String,
    private val coroutineConfig: CoroutineConfig
) : MviReducer<AssigneeChooserAction, AssigneeChooserState, MviEvent>(coroutineConfig) {

    /**
     * This is a getter that builds a new state on each access, so the check in onCreate compares
     * by equality, not identity.
     */
    override val initialState: AssigneeChooserState
        get() = AssigneeChooserState(mailboxId = mailboxId)

    override fun reduce(
        action: AssigneeChooserAction,
        previousState: AssigneeChooserState
    ) {
        // QueryChanged is the only action handled.
        when (action) {
            is AssigneeChooserAction.QueryChanged ->
                filterAssignees(action.query, previousState)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Only load the initial data once, at start
        if (state != initialState) return

        loadInitialState(state)
    }

    private fun filterAssignees(
        query: String,
        previousState: AssigneeChooserState
    ) {
        // The match is case-insensitive: the query "an" keeps "Anna" and "Dan". An empty query
        // keeps every item, because every string contains "".
        val filteredItems = previousState.items.filter {
            it.name.contains(query, ignoreCase = true)
        }
        // items is left unchanged, so each new query filters the full list again, not the previous
        // filtered result.
        val newState = previousState.copy(
            query = query,
            filteredItems = filteredItems
        )
        updateState(newState)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun resolveMailbox(mailboxId: IdLong<*>): Mailbox {
        // If no mailbox id is set, the current mailbox is used.
        return if (mailboxId.isInitialized) {
            mailboxRepository.getMailbox(mailboxId as IdLong<Mailbox>)
        } else {
            mailboxRepository.getCurrentMailbox()
        }
    }

    private fun loadInitialState(state: AssigneeChooserState) {
        viewModelScope.launch {
            try {
                // The mailbox must be resolved first, because its id is needed to fetch its users.
                // The user info supplies the current user id to the mapper.
                val mailbox = resolveMailbox(state.mailboxId)
                val fetchUserInfo = sessionRepository.userInfoStore
                val userInfo = fetchUserInfo.get()

                // The source emits exactly one Success value. flowOn moves the fetch and both
                // mapping steps onto the io dispatcher, while collection and updateState stay on
                // the scope's context.
                val users =
                    flow<Result<List<MailboxUser>>> { emit(Result.Success(mailboxRepository.getMailboxUsers(mailbox.id))) }
                        .map(userInfo)
                        .mapState(initialState = state)
                        .flowOn(coroutineConfig.dispatchers.io)
                users.collect(StateEmitter())
            } catch (ex: MelviNiaException) {
                val newState = state.withError(
                    errorMessage = androidResources.getString(R.string.error_unknown)
                )
                updateState(newState)
            }
        }
    }

    private inner class StateEmitter : FlowCollector<AssigneeChooserState> {
        override suspend fun emit(value: AssigneeChooserState) {
            updateState(value)
        }
    }

    // Maps successful user lists to UI models; other results pass through unchanged
    private fun Flow<Result<List<MailboxUser>>>.map(userInfo: User): Flow<Result<List<UserUi>>> =
        UserListFlow(this, info = userInfo)

    /**
     * The flow is cold: each collect wraps the source with a new collector, and nothing runs until
     * collection starts.
     */
    private inner class UserListFlow(
        private val source: Flow<Result<List<MailboxUser>>>,
        private val info: User
    ) : Flow<Result<List<UserUi>>> {
        override suspend fun collect(collector: FlowCollector<Result<List<UserUi>>>) {
            source.collect(UserListCollector(collector, info = info))
        }

        private inner class UserListCollector(
            private val collector: FlowCollector<Result<List<UserUi>>>,
            private val info: User
        ) : FlowCollector<Result<List<MailboxUser>>> {
            override suspend fun emit(value: Result<List<MailboxUser>>) {
                // Only Success results carry a list to convert. Other results hold no list, so
                // they are passed on unchanged through a cast.
                val newValue = if (value is Result.Success) {
                    val users = value.value.toUserUis(info)
                    Result.Success(value = users)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    value as Result<List<UserUi>>
                }
                collector.emit(newValue)
            }
        }

        // The mapper receives both the signed-in user's id and the current assignee id, so it can
        // treat those two users differently.
        private fun List<MailboxUser>.toUserUis(userInfo: User): List<UserUi> {
            return domainToUiMapper.toUserUis(
                mailboxUsers = this,
                currentUserId = userInfo.id,
                currentAssigneeId = currentAssigneeId
            )
        }
    }

    private fun Flow<Result<List<UserUi>>>.mapState(
        initialState: AssigneeChooserState
    ): Flow<AssigneeChooserState> = MappedStateFlow(this, state = initialState)

    /**
     * Every result is applied to the same base state given at construction, so each emission
     * replaces the previous mapping instead of building on it.
     */
    private inner class MappedStateFlow(
        private val source: Flow<Result<List<UserUi>>>,
        private val state: AssigneeChooserState
    ) : Flow<AssigneeChooserState> {
        override suspend fun collect(collector: FlowCollector<AssigneeChooserState>) {
            source.collect(MappedStateCollector(collector, state))
        }

        private inner class MappedStateCollector(
            private val collector: FlowCollector<AssigneeChooserState>,
            private val state: AssigneeChooserState
        ) : FlowCollector<Result<List<UserUi>>> {
            override suspend fun emit(value: Result<List<UserUi>>) {
                // Loading maps to a loading state and Idle to the generic error text. Error uses
                // its own message, and Unknown maps to the offline state.
                val newState = when (value) {
                    is Result.Loading -> state.withLoading()
                    is Result.Idle -> state.withError(
                        androidResources.getString(R.string.error_unknown)
                    )
                    is Result.Success -> state.withItems(items = value.value)
                    is Result.Failure.Error -> state.withError(
                        errorMessage = value.message
                    )
                    is Result.Failure.Unknown -> state.withOffline()
                }
                collector.emit(newState)
            }
        }
    }
}
