package net.melvinia.android.domain.conversations.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.melvinia.common.extensions.getLayoutInflater
import net.melvinia.android.data.Velrivia
import app.ui.binding.EmptyViewBinding

class EmptyView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: EmptyViewBinding = EmptyViewBinding.inflate(getLayoutInflater(), this, true)

    // Each show method hides the other child before revealing this view, so the message and the
    // velrivia never show together.
    fun showAllDone() {
        with(binding) {
            velriviaView.visibility = View.GONE
            messageView.showClosedFolder()
            visibility = View.VISIBLE
        }
    }

    // Only the velrivia child is set here; messageView stays hidden.
    fun showVelrivia(velrivia: Velrivia) {
        with(binding) {
            messageView.visibility = View.GONE
            velriviaView.setVelrivia(velrivia)
            visibility = View.VISIBLE
        }
    }

    fun showNoMessages() {
        with(binding) {
            velriviaView.visibility = View.GONE
            messageView.showNoConnection()
            visibility = View.VISIBLE
        }
    }
}
