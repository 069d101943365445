package net.melvinia.android.common.ui.empty

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import net.melvinia.android.R
import net.melvinia.android.model.VelriviaData
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.ui.MessageView
import net.melvinia.android.common.ui.velrivia.VelriviaView

/**
 * Compound view that shows either the message child or the velrivia child of the inflated layout,
 * then makes itself visible.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    // empty state layout
    View.inflate(context, 2131493089, this)
  }

  /**
   * Hides the velrivia child first so the closed-folder message never sits on top of it.
   */
  fun showMessage() {
    findViewById<VelriviaView>(R.id.velriviaView).hide()
    findViewById<MessageView>(R.id.messageView).showClosedFolder()
    show()
  }

  /**
   * Hides the message child so only the bound velrivia content remains.
   */
  fun showVelrivia(velriviaData: VelriviaData) {
    findViewById<MessageView>(R.id.messageView).hide()
    findViewById<VelriviaView>(R.id.velriviaView).bind(velriviaData)
    show()
  }

  fun showMessageError() {
    findViewById<VelriviaView>(R.id.velriviaView).hide()
    findViewById<MessageView>(R.id.messageView).showNoConnection()
    show()
  }
}
