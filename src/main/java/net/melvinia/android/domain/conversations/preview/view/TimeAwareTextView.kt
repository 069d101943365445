/*
 * Shows a timestamp as text formatted by an injected AndroidDateUtils; injection happens in
 * onFinishInflate, so setTime works only after the view has been inflated from a layout.
 */
package net.melvinia.android.domain.conversations.preview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import javax.inject.Inject
import net.melvinia.android.common.MelviNiaApplication
import app.util.AndroidDateUtils

class TimeAwareTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var androidDateUtils: AndroidDateUtils

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Dependencies are injected once the view has been inflated
        (context.applicationContext as MelviNiaApplication).appComponent().inject(this)
    }

    fun setTime(millis: Long) {
        // If the view was built in code and never inflated, androidDateUtils is still unset and
        // this access throws.
        text = androidDateUtils.formatTime(millis)
    }
}
