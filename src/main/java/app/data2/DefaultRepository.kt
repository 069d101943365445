package app.data2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultRepository(private val clientDataSource: ClientDataSource) : SessionRepository {

    private val mutableState = MutableStateFlow<String?>(null)

    override val state: StateFlow<String?> = mutableState

    override suspend fun refresh() {
        // State stays null until the first load succeeds; if load throws, the previous value is
        // kept.
        mutableState.emit(clientDataSource.load())
    }
}
