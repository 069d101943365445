package user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melvinia.presentation.model.UserUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Activity-scoped channel that hands the user picked in the assignee chooser to the screen that
 * opened it.
 */
class UserProvider : ViewModel() {
    private val selections = MutableSharedFlow<UserUi>(extraBufferCapacity = 1)

    val userFlow: Flow<UserUi>
        get() = selections

    val userLiveData: LiveData<UserUi>
        get() = selections.asLiveData()

    fun select(user: UserUi) {
        selections.tryEmit(user)
    }
}
