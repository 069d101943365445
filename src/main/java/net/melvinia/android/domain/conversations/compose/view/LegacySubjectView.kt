/*
 * Holds an editable subject field: setSubject only writes the text, while bindSubject writes it
 * and then attaches a change listener that reports the new text as a String.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.view_legacy_compose_subject.view.*
import net.melvinia.android.R
import net.melvinia.android.common.extensions.afterTextChanged

class LegacySubjectView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  init {
    inflate(context, R.layout.view_legacy_compose_subject, this)
  }

  fun setSubject(subject: String) {
    subjectValue.setText(subject)
  }

  fun bindSubject(subject: String, onSubjectChanged: (String) -> Unit) {
    // Text is set before the listener is attached, so this initial value is not reported back
    // through onSubjectChanged.
    subjectValue.setText(subject)
    setOnSubjectChangedListener(onSubjectChanged)

  }

  fun setOnSubjectChangedListener(onSubjectChanged: (String) -> Unit) {
    subjectValue.afterTextChanged {
      onSubjectChanged(it.toString())
    }
  }

}
