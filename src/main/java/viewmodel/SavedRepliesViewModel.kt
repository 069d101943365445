package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melvinia.presentation.features.compose.model.SavedReplyDetailsUi
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Activity-scoped channel that hands the saved reply picked in the saved replies dialog to the
 * compose screen.
 */
class SavedRepliesViewModel : ViewModel() {
    private val selections = MutableSharedFlow<SavedReplyDetailsUi>(extraBufferCapacity = 1)

    val selectedReply: LiveData<SavedReplyDetailsUi>
        get() = selections.asLiveData()

    fun onSavedReplySelected(savedReply: SavedReplyDetailsUi) {
        selections.tryEmit(savedReply)
    }
}
