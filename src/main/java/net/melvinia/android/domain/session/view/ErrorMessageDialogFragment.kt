/*
 * Shows a single error message in an alert dialog whose OK button dismisses it. newInstance stores
 * the message under "errorMessage" in the arguments. The lazy property reads it back through
 * RequiredExtraProvider the first time onCreateDialog needs it, so the argument must be present by
 * then.
 */
package net.melvinia.android.domain.session.view

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import net.melvinia.android.R

class ErrorMessageDialogFragment : DialogFragment() {

    private val errorMessage: String by lazy(RequiredExtraProvider(this, "errorMessage"))

    /**
     * Reads a required String extra from the fragment arguments.
     */
    private class RequiredExtraProvider(
      private val fragment: Fragment,
      private val key: String,
      private val fallback: String? = null,
      private val message: (() -> Any)? = null
    ) : () -> String {

      override fun invoke(): String {
        // A String in the bundle wins over the fallback. If arguments exist but hold no String
        // under the key, it throws with the custom message or the default text. If there are no
        // arguments, the fallback is returned, or an IllegalArgumentException is thrown when the
        // fallback is null.
        var value: String? = fallback
        (fragment.arguments)?.let { bundle ->
          value = bundle[key] as? String ?: value

          if (value == null) {
            throw IllegalArgumentException(message?.invoke() as String? ?: "Required Bundle extra with key: \"$key\" is null!")
          }
        }

        return value ?: throw IllegalArgumentException((message ?: EmptyLambda).invoke().toString())
      }

      object EmptyLambda : () -> Unit {
        override fun invoke() = Unit
      }
    }

    /**
     * Reading errorMessage here triggers the lazy lookup, so a missing argument fails when the
     * dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
      return AlertDialog.Builder(requireActivity())
        .setMessage(errorMessage)
        .setPositiveButton(R.string.ok) { _, _ ->
          dismiss()
        }
        .create()
    }

    companion object {
        fun newInstance(errorMessage: String) = ErrorMessageDialogFragment().apply {
            arguments = bundleOf("errorMessage" to errorMessage)
        }
    }
}
