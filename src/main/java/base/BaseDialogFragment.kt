package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment whose view is inflated from the given layout.
 */
abstract class BaseDialogFragment(@LayoutRes layoutRes: Int) : DialogFragment(layoutRes)
