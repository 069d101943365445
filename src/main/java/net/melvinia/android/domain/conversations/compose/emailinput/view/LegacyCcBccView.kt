/*
 * A cc/bcc recipient group built on the legacy email input group. It inflates its own layout in
 * the constructor and gets its presenter injected only once it is attached to a window. After
 * inflation it calls hide on the To container and its divider, and sets a click listener on the
 * whole view.
 */
package net.melvinia.android.domain.conversations.compose.emailinput.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import javax.inject.Inject
import javax.inject.Named
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.di.component.AttachmentsComponent
import net.melvinia.android.domain.conversations.emailinput.contract.CcBccPresenter

class LegacyCcBccView : LegacyEmailInputGroupView {

    @Inject
    @Named("ccbccView")
    override lateinit var presenter: CcBccPresenter

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        LinearLayout.inflate(context, R.layout.hs_ccbcc_view, this)
    }

    /**
     * presenter is lateinit and is only set in onAttachedToWindow, so calling this before the view
     * is attached throws UninitializedPropertyAccessException.
     */
    override fun requirePresenter(): CcBccPresenter = presenter

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getComponent(AttachmentsComponent::class.java).inject(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<LinearLayout>(R.id.toContainer).hide()
        findViewById<View>(R.id.toContainerDivider).hide()
        setOnClickListener(showCcBccOnClickListener)
    }
}
